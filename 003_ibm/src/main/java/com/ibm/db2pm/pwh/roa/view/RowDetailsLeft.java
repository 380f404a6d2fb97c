/*
 * A Swing panel for one selected row that shows a timestamp, a table of additional matrix columns
 * and a table with one entry per ROT name and its attention value. init builds the grid layout,
 * creates the by-ROT table through a Layouter and attaches the inner EventHandler to its selection
 * model. filterView rebuilds that table from the matching rows of the supplied data and moves the
 * handler to the new table. On a row selection the handler fetches the ROT's details from
 * resultMatrix, fills rotDetails and refreshes the additional-columns pane. resultMatrix and
 * rotDetails are read but not assigned here, so they must be set before filterView runs or a
 * selection event arrives.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.db.DBC_ClusterStatistics;
import com.ibm.db2pm.pwh.roa.db.DBC_RotStatistics;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.xml.sax.SAXException;

/**
 * The panel passes itself as both arguments to its Layouter in init; the ActionListener and
 * KeyListener callbacks have empty bodies, so events delivered to them change nothing.
 */
public class RowDetailsLeft extends JPanel implements ActionListener, KeyListener, DBC_RotRot, DBC_RotStatistics, DBC_ClusterStatistics {

  private final static String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";

  // JLabels - Static
  protected JLabel labelTitle = null;

  // JLabels - Dynamic
  protected JLabel labelTimeStamp = null;

  /**
   * Replaced by a new scroll pane from the Layouter in init and again in every filterView call.
   */
  protected JScrollPane byROTScrollPane = null;
  protected Layouter byROTLayouter = null;
  /**
   * filterView replaces this reference, so the selection listener has to be moved from the old
   * table to the new one.
   */
  protected JTable byROTTable = null;
  /**
   * A single handler instance, created in init and reattached to each rebuilt table.
   */
  protected EventHandler theEventHandler = null;

  // Other
  protected ResultMatrix resultMatrix = null;
  /**
   * Receives the description, expression, value, recommendation and column panes each time a
   * by-ROT row is selected.
   */
  protected ROTDetails rotDetails = null;
  protected Vector addMatrixCols = null;
  /**
   * Built from the addMatrixCols constructor argument and refreshed with the selected ROT's filter
   * columns after each selection.
   */
  protected AdditionalMatrixCols addMatrixColsPane = null;

//---------------------------------------------------------------------------
/**
 * Constructor
 *
 */
  public RowDetailsLeft() {

  }

//---------------------------------------------------------------------------
  public RowDetailsLeft(String valueTimeStamp, Vector valueByROT, Vector addMatrixCols, int selectedRow) throws PMInternalException, SAXException {

    super();

    // PMInternalException and SAXException pass through unchanged; any other exception from init
    // is wrapped in a PMInternalException, so callers only see the two declared types.
    try {

      init(valueTimeStamp, valueByROT, addMatrixCols, selectedRow);

    }
    catch(PMInternalException e) {
      throw e;
    }
    catch(SAXException e) {
      throw e;
    }
    catch(Exception e) {
      throw new PMInternalException(e);
    }

  }

//---------------------------------------------------------------------------
  public void actionPerformed(ActionEvent evt) {
  }
//---------------------------------------------------------------------------
  public boolean breakPointbyROT() {
  //displayed if call breakPointbyROT() is executed
    return false;
  }
//---------------------------------------------------------------------------
/**
 * Rebuilds the by-ROT table from the rows of currTableData that match
 * the currently selected row ID.
 * filterMode values: 0 = All rows
 *                    1 = All rows with ROT attention warning/problem
 *                    2 = All rows with ROT attention problem
*/
  public void filterView(int filterMode, Vector currTableData) {

    // currTableData must not be null, because its size is read here before any other step.
    ROA_Model.sendToLog(2, "\nRowDetailsLeft.filterView(" + filterMode + "): size of currTableData is " + currTableData.size());

    String rotAttentionOK = ROA_NLS_CONST.ROT_COMP_OK;
    String rotAttentionWarn = ROA_NLS_CONST.ROT_COMP_WARNING;
    String rotAttentionProb = ROA_NLS_CONST.ROT_COMP_PROBLEM;
    String rotAttentionNA = ROA_NLS_CONST.ROT_COMP_NA;

    // The shared list is cleared before it is refilled, so repeated calls replace entries instead
    // of adding to them.
    resultMatrix.byROTData.removeAllElements();

    Iterator currTableDataIter = currTableData.iterator();

    ROA_Model.sendToLog(2, "resultMatrix.rowId: " + resultMatrix.rowId);

    // Starting at -1 makes rowCount equal to the number of rows minus one after the loop, which is
    // why the log below prints rowCount+1.
    int rowCount = -1;
    int counter = 1;

    Vector orderedRowIdColumnNames = new Vector();

    // The Attention column is always after the Column used as row ID
    // Therefore assume counter+1 to be index of Attention
    int rotOFFSET = resultMatrix.rowIdColumnNames.size()+1;

    StringBuffer bufRowId = new StringBuffer("");
    Hashtable rowIdHTabReverse = new Hashtable();
    String elem = null;

    // Reverse rowIdHTab: hashtblKey is new col header, hashtblVal is old col header
    for(Enumeration rowIdHTabKeys = resultMatrix.rowIdHTab.keys();rowIdHTabKeys.hasMoreElements();) {

      elem = (String)rowIdHTabKeys.nextElement();
      // Each value of rowIdHTab becomes a key mapping back to its original key; if two keys share
      // a value, only one pair survives.
      rowIdHTabReverse.put((String)resultMatrix.rowIdHTab.get(elem),elem);

    }

    ROA_Model.sendToLog(2, "\nRowDetailsLeft.filterView(" + filterMode + "): rowIdHTabReverse is " + rowIdHTabReverse.toString());

    // Use saved column names to create a dynamic key
    for (Iterator iterator = resultMatrix.rowIdColumnNames.iterator(); iterator.hasNext();) {

      Object column = iterator.next();
      // The key of the selected row is the concatenation, in rowIdColumnNames order, of the value
      // found for each column name. For example, the columns [DBNAME, TABLE] and the map
      // {DB1:DBNAME, T1:TABLE} give "DB1T1"; a column that is not in the map adds "null".
      bufRowId.append(rowIdHTabReverse.get(column));

    }

    if(bufRowId != null)
    	ROA_Model.sendToLog(2, "look for bufRowId " + bufRowId.toString());

    while(currTableDataIter.hasNext()) {

      rowCount++;

      Hashtable tblElem = (Hashtable)currTableDataIter.next();
      StringBuffer bufRowIdCurrTbl = new StringBuffer("");


      for (Iterator iterator = resultMatrix.rowIdColumnNames.iterator(); iterator.hasNext();) {

        Object column = iterator.next();
        // The same columns, read from this row in the same order, give a key that can be compared
        // with the selected one; a missing column again adds "null".
        bufRowIdCurrTbl.append(tblElem.get(column));

      }

      // Every row of currTableData whose key matches contributes entries, so two matching rows
      // produce two entries for each ROT name.
      if(bufRowId.toString().equals(bufRowIdCurrTbl.toString())) {

        ROA_Model.sendToLog(2, "match found for   " + bufRowIdCurrTbl.toString());


        // One candidate entry is produced per ROT name in rotName2id, and Hashtable enumeration
        // order is unspecified, so the table rows follow hash order.
        for (Enumeration rotMapKeys = resultMatrix.rotName2id.keys(); rotMapKeys.hasMoreElements();) {

            String colName = (String) rotMapKeys.nextElement();
            boolean filterOK = false;
            Hashtable colHTab = new Hashtable();

            colHTab.put(ROA_NLS_CONST.ROT_NAME, colName);

            // In filter modes 1 and 2 the row must hold a value under every ROT name, since equals
            // is called on it.
            String rotAttention = (String)tblElem.get(colName);
            colHTab.put(ROA_NLS_CONST.ROT_ATTENTION, tblElem.get(colName));

            // For a filterMode other than 0, 1 or 2 filterOK stays false and nothing is added. For
            // example, with the attention values OK, WARNING and PROBLEM, mode 1 keeps two entries
            // and mode 2 keeps one.
            switch (filterMode) {

              // Filter mode: all rows
              case 0:

                filterOK = true;

                break;

              // Filter mode: all rows with ROT attention warning/problem
              case 1:

                if(rotAttention.equals(rotAttentionWarn) || rotAttention.equals(rotAttentionProb)) {

                  filterOK = true;

                }

                break;

              // Filter mode: all rows with ROT attention problem
              case 2:

                if(rotAttention.equals(rotAttentionProb)) {

                  filterOK = true;

                }

                break;

            }

            if(filterOK) {

              resultMatrix.byROTData.addElement(colHTab);

            }

          }


      }

    }

    ROA_Model.sendToLog(2, "iteration over " + (rowCount+1) + " rows in currTableData completed");

    // The handler is detached from the old table before the Layouter builds a new pane and table
    // from byROTData, and then attached to the new table, so selection events keep coming from the
    // table on screen.
    byROTTable.getSelectionModel().removeListSelectionListener(theEventHandler);
    byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT", resultMatrix.byROTData);
    byROTTable = byROTLayouter.getTable("ROA_BY_ROT");
    byROTTable.getSelectionModel().addListSelectionListener(theEventHandler);
    // The new table is also written back through the resultMatrix chain, so code that reaches the
    // table through resultPanel.rowDetails.rowDetailsLeft sees the current one.
    resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable = byROTTable;

    // The whole result panel is revalidated and repainted so the rebuilt table appears.
    resultMatrix.resultPanel.validate();
    resultMatrix.resultPanel.repaint();

  }

//---------------------------------------------------------------------------
  public void init(String valueTimeStamp, Vector valueByROT, Vector addMatrixCols, int selectedRow) throws PMInternalException,SAXException {

    // valueByROT must not be null, because it is converted to a string here for the log.
    ROA_Model.sendToLog(2, "\nRowDetailsLeft init(" + valueTimeStamp + ", \n" + valueByROT.toString() + ", \n" + selectedRow + ")");

    // The grid has four rows: row 0 holds the title and the timestamp, row 1 the label for the
    // additional columns, row 2 their table and row 3 the by-ROT table.
    this.setLayout(new GridBagLayout());

    // Selected row:
    labelTitle = new JLabel(ROA_NLS_CONST.ROT_SELECTED_TS);

    GridBagConstraints gridBagConstraintsPanelTitle = new GridBagConstraints();
    gridBagConstraintsPanelTitle.gridx = 0;
    gridBagConstraintsPanelTitle.gridy = 0;
    gridBagConstraintsPanelTitle.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraintsPanelTitle.ipady = 6;
    gridBagConstraintsPanelTitle.insets = new Insets(7, 0, 7, 10);

    this.add(labelTitle, gridBagConstraintsPanelTitle);

    // valueTimeStamp
    labelTimeStamp = new JLabel(valueTimeStamp);

    GridBagConstraints gridBagConstraintsLabelTimeStamp = new GridBagConstraints();
    gridBagConstraintsLabelTimeStamp.gridx = 1;
    gridBagConstraintsLabelTimeStamp.gridy = 0;
    gridBagConstraintsLabelTimeStamp.anchor = GridBagConstraints.NORTH;
    gridBagConstraintsLabelTimeStamp.ipady = 6;
    gridBagConstraintsLabelTimeStamp.insets = new Insets(7, 0, 7, 10);

    this.add(labelTimeStamp, gridBagConstraintsLabelTimeStamp);

    JLabel addMatrixColsLabel = new JLabel(ROA_NLS_CONST.ADD_MATRIX_COLS);

    GridBagConstraints gbConstAddMatrixColsLabel = new GridBagConstraints();
    gbConstAddMatrixColsLabel.gridx = 0;
    gbConstAddMatrixColsLabel.gridy = 1;
    gbConstAddMatrixColsLabel.gridwidth = 2;
    gbConstAddMatrixColsLabel.anchor = GridBagConstraints.NORTHWEST;
    gbConstAddMatrixColsLabel.ipady = 6;
    gbConstAddMatrixColsLabel.insets = new Insets(7,0,0,0);

    this.add(addMatrixColsLabel, gbConstAddMatrixColsLabel);

    addMatrixColsPane = new AdditionalMatrixCols(addMatrixCols);

    // The additional-columns table does not request focus when it is clicked, which leaves focus
    // with the by-ROT table.
    addMatrixColsPane.matrixColsTable.setRequestFocusEnabled(false);

    GridBagConstraints gbConstAddMatrixColsPane = new GridBagConstraints();
    gbConstAddMatrixColsPane.gridx = 0;
    gbConstAddMatrixColsPane.gridy = 2;
    gbConstAddMatrixColsPane.gridwidth = 2;
    gbConstAddMatrixColsPane.anchor = GridBagConstraints.NORTHWEST;
    gbConstAddMatrixColsPane.weightx = 0.1;
    // The two tables take extra vertical space in a ratio of 0.4 to 1.0, so the by-ROT table grows
    // faster.
    gbConstAddMatrixColsPane.weighty = 0.4;
    gbConstAddMatrixColsPane.fill = GridBagConstraints.BOTH;
    gbConstAddMatrixColsPane.ipady = 6;
    gbConstAddMatrixColsPane.insets = new Insets(0, 0, 20, 10);

    this.add(addMatrixColsPane.matrixColsScrollPane, gbConstAddMatrixColsPane);

    // byROT Table
    byROTLayouter = new Layouter(this, this);
    // The layout name ROA_BY_ROT must match the later getScrollPane and getTable calls, including
    // those in filterView.
    byROTLayouter.addLayout("ROA_BY_ROT", ROA_XML_CONST.BY_ROT_TABLE, null);

    // Get byROT table
    byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT");
    byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT", valueByROT);
    // The table comes from the pane just built with valueByROT. The next steps sort it once by its
    // first column and then turn off sorting from the header.
    byROTTable = byROTLayouter.getTable("ROA_BY_ROT");
    ((SimpleTableModel) byROTTable.getModel()).sortSelectionChanged(
      byROTTable.getColumnModel().getColumn(0), false);
    ((SimpleTableModel)byROTTable.getModel()).setSortable(false);

    // Add listener
    theEventHandler = new EventHandler();

    // Single row selection
    byROTTable.setSelectionMode(0);

    byROTTable.setColumnSelectionAllowed(false);

    // Set selected row
    byROTTable.setRowSelectionInterval(selectedRow, selectedRow);

    byROTTable.getTableHeader().setReorderingAllowed(false);

    // The listener is added after the initial selection, so init itself never triggers
    // valueChanged; selectedRow must lie between 0 and the row count minus one, or JTable throws
    // IllegalArgumentException.
    byROTTable.getSelectionModel().addListSelectionListener(theEventHandler);

    byROTTable.setRequestFocusEnabled(true);

    GridBagConstraints gbConstByROTScrollPane = new GridBagConstraints();
    gbConstByROTScrollPane.gridx = 0;
    gbConstByROTScrollPane.gridy = 3;
    gbConstByROTScrollPane.gridwidth = 2;
    gbConstByROTScrollPane.anchor = GridBagConstraints.NORTHWEST;
    gbConstByROTScrollPane.weightx = 0.1;
    gbConstByROTScrollPane.weighty = 1.0;
    gbConstByROTScrollPane.fill = GridBagConstraints.BOTH;
    gbConstByROTScrollPane.ipady = 6;
    gbConstByROTScrollPane.insets = new Insets(0, 0, 0, 10);

    this.add(byROTScrollPane, gbConstByROTScrollPane);

    validate();

    // Focus is requested only after validate, once the table is laid out.
    byROTTable.requestFocus();

   }

//---------------------------------------------------------------------------
  public void keyPressed(KeyEvent evt) {
  }
//---------------------------------------------------------------------------
  public void keyReleased(KeyEvent evt) {  }
//---------------------------------------------------------------------------
  public void keyTyped(KeyEvent evt) {  }

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
// EventHandler
  class EventHandler implements ListSelectionListener {

    public void valueChanged(ListSelectionEvent evt) {

      ROTDetailsData rotDetailData = null;

    	try {

        // Intermediate events during a drag are ignored, and only the final selection is handled.
        if (evt.getValueIsAdjusting()) {

          return;

        }

        breakPointbyROT();

        ROA_Model.sendToLog(2, "RowDetailsLeft$EventHandler.valueChanged entered");

        // Set focus
        byROTTable.setRequestFocusEnabled(true);
        // Focus moves from the table to the notebook and back; the last step of this method
        // changes the table's next component to the Cancel button.
        byROTTable.setNextFocusableComponent(resultMatrix.resultPanel.resultNotebook);
        resultMatrix.resultPanel.resultNotebook.setNextFocusableComponent(byROTTable);
        int selRow = byROTTable.getSelectedRow();
        int colRotAttention = 0;

        // The attention column is the last column whose header equals ROT_ATTENTION, and it stays
        // 0 if no header matches.
        for(int iCol=0;iCol < byROTTable.getColumnCount();iCol++) {

          if(byROTTable.getColumnName(iCol).equals(ROA_NLS_CONST.ROT_ATTENTION)) {

            colRotAttention = iCol;

          }

        }

        int colRotName = -1;

        // The table is treated as having a name column and an attention column: attention in
        // column 0 puts the name in column 1, and in any other column the name is taken from
        // column 0.
        if(colRotAttention == 0) {

          colRotName = 1;

        }
        else {

          colRotName = 0;

        }

        String ROTName = byROTTable.getColumnName(colRotName);

        boolean byROTSeleted = false;

        // An empty table goes to the else branch, which clears the details, selects notebook tab 2
        // and shows message 4104.
        if(byROTTable.getRowCount() > 0) {

          byROTSeleted = true;

        }

        if(byROTSeleted) {

          // getSelectedRow returns -1 when nothing is selected, for example after filterView has
          // rebuilt the table, and the details are then left unchanged.
          if(selRow < 0) {

            return;

          }

          // The displayed ROT name is looked up in rotName2id; a name that is not there gives a
          // null id, which is still passed to getROTDetails.
          Long ROTId = (Long)resultMatrix.rotName2id.get(byROTTable.getValueAt(selRow, colRotName));


          int tableDataSize = resultMatrix.tableData.size();

          // resultMatrix.selectedRowIndex must be a valid index into the dialog's
          // viewAllTableData.
          Hashtable currentHtabTMDay = (Hashtable) resultMatrix.dialog.viewAllTableData.elementAt(resultMatrix.selectedRowIndex);

          Hashtable rowIdHTabReverse = new Hashtable();

          // Map the selected row's row ID values to their column names
          for (Iterator iterator = resultMatrix.rowIdColumnNames.iterator(); iterator.hasNext();) {

              String colName = (String) iterator.next();
              rowIdHTabReverse.put(currentHtabTMDay.get(colName),colName);

          }

          breakPointbyROT();

          // If no details come back, an error box is shown and the return leaves the whole method,
          // so the refresh, repaint and focus steps below are also skipped.
          rotDetailData = resultMatrix.getROTDetails(ROTId, resultMatrix.rowIdHTab);

          if(rotDetailData == null) {

           ROA_Model.sendToLog(1, "no ROT details available");
           resultMatrix.dialog.showErrorMessageBox(4101);

           return;

          }

          // The expression-column and additional-column panes are rebuilt through their own
          // Layouters under the ROA_ROT_COLUMNS layout name.
          resultMatrix.resultPanel.rowDetails.rotDetails.scrollPaneROTColumns = resultMatrix.resultPanel.rowDetails.rotDetails.rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", rotDetailData.ROTexprColumns);

          rotDetails.scrollPaneROTColumns = rotDetails.rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", rotDetailData.ROTexprColumns);

          resultMatrix.resultPanel.rowDetails.rotDetails.scrollPaneROTAddColumns = resultMatrix.resultPanel.rowDetails.rotDetails.rotAddColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", rotDetailData.ROTaddColumns);

          rotDetails.scrollPaneROTAddColumns = rotDetails.rotAddColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", rotDetailData.ROTaddColumns);


          rotDetails.labelROTDescrText.setText(rotDetailData.ROTdescr);
          rotDetails.jtextAreaROTValExpr.setText(rotDetailData.ROTexpr);
          // For example, the value 85, the operator >, the threshold value 80 and the threshold T
          // give "85  >  80 (T)", with two spaces around the operator.
          String rotExprCbValue = rotDetailData.ROTexprVal + "  " + rotDetailData.ROToperator + "  " + rotDetailData.ROTthresholdVal + " (" + rotDetailData.ROTthreshold + ")";
          rotDetails.labelROTValVal.setText(rotExprCbValue);

          rotDetails.fieldROTRecommText.setText(rotDetailData.ROTrecomm);
          rotDetails.fieldROTRecommText.setHorizontalAlignment(JTextField.LEFT);
          // Moving the caret to 0 shows a long recommendation from its beginning.
          rotDetails.fieldROTRecommText.setCaretPosition(0);

        }
        else {

          resultMatrix.resultPanel.rowDetails.rotDetails.clear();
          resultMatrix.resultPanel.resultNotebook.setSelectedIndex(2);
          new MessageBox(resultMatrix.dialog.theOwner, resultMatrix.dialog.getMsgBundle(), 2).showMessageBox(4104, 1, 1);

        }

      }
      catch(Exception exc) {

        // Any exception in the branch above is wrapped and passed to the owner's handler, and
        // execution then continues, so the repaint and focus steps still run.
        resultMatrix.dialog.theOwner.handleExceptionPublic(new PMInternalException(exc));

      }

      if(rotDetailData != null) {

        // getROTDetails must return a ROTDetailsDataExt for this cast to succeed, and the cast is
        // outside both try blocks.
        Vector filterCols = ((ROTDetailsDataExt)rotDetailData).filterCols;

        try {

          // Exceptions from refresh are discarded so the repaint and focus steps still run.
          addMatrixColsPane.refresh(filterCols);

        }
        catch(Exception e) {  }
      }

      validate();
      repaint();

      // Focus goes back to the by-ROT table reached through the resultMatrix chain, and its next
      // focusable component becomes the Cancel button.
      resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.requestFocus();

      resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.setNextFocusableComponent(resultMatrix.dialog.getPanelButton().buttonCancel);

     }

  }

}
