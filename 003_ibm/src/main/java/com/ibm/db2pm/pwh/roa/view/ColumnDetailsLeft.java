/*
 * Builds the left half of the ROT column-details view. It shows a header with the selected ROT
 * name, an editable list of additional matrix columns, two sort-order labels and a table with one
 * row per timestamp that holds the attention value and, when ordered by expression, the expression
 * value. init lays these out and attaches the selection handler. filterView rebuilds the table
 * rows from the caller's data for a filter level and swaps in a new table. Selecting a row maps it
 * back to the underlying data row, collects its row-id columns and asks the shared
 * PWH_ResultMatrix for ROT details, and handleColumnDetailsLeftSelection then copies the fetched
 * details from the dialog into the ROT details panel.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBC_Rot;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.uwo.roa.model.ROA_ClusterAnalyzer_Uwo;
import com.ibm.db2pm.pwh.uwo.roa.view.ResultMatrix_Uwo;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.xml.sax.SAXException;

/**
 * Panel holding the per-timestamp table; it passes itself twice to its Layouter in init, and its
 * ActionListener and KeyListener methods are empty.
 */
public class ColumnDetailsLeft extends JPanel implements ActionListener, KeyListener, DBC_RotRot, DBC_Rot, DBC_Cluster
{

// EventHandler class
class EventHandler implements ListSelectionListener
{

    /**
     * Reacts to a row selection in byTSTable. It translates the selected view row to a data row,
     * builds a map from each row-id value to its column name and requests the ROT details for the
     * selected ROT and that row. On an empty table it clears the details and shows an information
     * message instead. Any exception is wrapped and passed to the owner's handler, and focus
     * returns to the table at the end in every case.
     */
    public void valueChanged(ListSelectionEvent e1)
    {
      Hashtable  attributes        = null;

      try
      {
            // the event arrives more than once per selection; only handle the final one
            if (e1.getValueIsAdjusting())
            {
                  return;
            }

            // The result of breakPointByTS is ignored here and below.
            breakPointByTS();

            // display info in resultmatrix dialog
            resultMatrix.dialog.getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_ROT_DETAILS);
            // The wait cursor is reset in this method only in the empty-table and exception
            // branches.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            byTSTable.setRequestFocusEnabled(true);
            int rowX = byTSTable.getSelectedRow();
            // Emptiness is judged by the row count, not by whether a row is selected.
            boolean notEmpty = byTSTable.getRowCount()>0;
            if (notEmpty)
            {
                  String rotName= resultMatrix.selectedROTName;
                  // rotName2id maps the displayed ROT name to its object id; objectId is null when
                  // the name has no entry.
                  Long objectId = (Long) resultMatrix.rotName2id.get(rotName);

                  breakPointByTS();
                  // Only logs when rowIndex2Id is smaller than the selected row; processing
                  // continues either way.
                  if ( (resultMatrix.rowIndex2Id).size() < rowX )
                  {
                        ROA_Model.sendToLog(2,
                              new StringBuilder("ColumnDetailsLeft.valueChanged: \n").append (
                                    "rowIndex2Id size ").append (resultMatrix.rowIndex2Id.size() ).append (
                                      " less than rowX ").append(rowX).toString());
                  }

                  // Rebuilds tableDataIndex for the dialog's current filter state before it is
                  // read, so the lookup below uses the mapping for the rows now shown; for
                  // example, with tableDataIndex [2, 0, 1] and rowX 0, rowIndex becomes 2.
                  resultMatrix.buildTableDataIndex(resultMatrix.dialog.filterState);

                  //The tableData might be sorted, therefore
                  //the content of the byTSTable LIST does not correspond
                  //to the content of the rowIndex2ID table.
                  //So we have to use the tableDataIndex to get the
                  //corresponding index within the tableData table.
                  int rowIndex = ((Integer) resultMatrix.tableDataIndex.elementAt(rowX)).intValue();
                  int rotColumn  = resultMatrix.selectedRotColumn;

                  // do the same with viewAllTableData
                  resultMatrix.dialog.buildRowIndex2Id(rotColumn);



                  // The same mapped index is used on viewAllTableData, so that vector must be
                  // indexed like tableData; attributes is the whole data row, column name to
                  // value.
                  attributes = (Hashtable) resultMatrix.dialog.viewAllTableData.elementAt(rowIndex);

                  String rowIdColumnName=null;
                  // Maps each row-id value to the column it came from; this map is what identifies
                  // the selected row to getROTDetails.
                  Hashtable rowId2Tab = new Hashtable();
                  Iterator itRidKeys = resultMatrix.rowIdColumnNames.iterator();
                  int num = 0;
                  while (itRidKeys.hasNext())
                  {
                        String key = (String) itRidKeys.next();

                        // For a ResultMatrix_Zos the value of each row-id column is the key and
                        // the column name is the value.
                        if ( resultMatrix instanceof ResultMatrix_Zos )
                        {
                              rowId2Tab.put(attributes.get(key), key);
                        }

                        // For a ResultMatrix_Uwo the key is first translated to an alias through
                        // the cluster analyzer's row keys, the value is read under that alias, and
                        // a running counter is prefixed, so row keys holding "7" and "9" become
                        // "1@7" and "2@9". The prefix keeps entries apart when two columns hold
                        // the same value.
                        if ( resultMatrix instanceof ResultMatrix_Uwo )
                        {
                              num++;
                              rowIdColumnName = ((ROA_ClusterAnalyzer_Uwo)resultMatrix.getDialog().getRoaModel().getTheRotAnalyzer().getClusterAnalyzer()).getRowKeys().getAlias(key);
                              String obj = ((String) attributes.get(rowIdColumnName));
                              obj = String.valueOf(num) + "@" + obj;
                              rowId2Tab.put(obj, rowIdColumnName);
                        }

                  }

                  if (objectId == null)new Throwable().printStackTrace();
                  // Hands the ROT's object id and the row-id map to the result matrix, which
                  // fetches the details for that row.
                  resultMatrix.getROTDetails(objectId, rowId2Tab, 4);

            }
            else
            {
                  // Empty table: restore the cursor, clear the ROT details panel, switch the
                  // result notebook to its tab at index 3 and show information message 4104.
                  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                  resultMatrix.resultPanel.columnDetails.rotDetails.clear();

                  resultMatrix.resultPanel.resultNotebook.setSelectedIndex(3);
                  MessageBox infoDlg = new MessageBox(resultMatrix.dialog.theOwner, resultMatrix.dialog.getMsgBundle(), MessageBox.PWH);
                  infoDlg.showMessageBox(4104, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);
            }
      }
      catch (Exception eg)
      {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // Any failure above, such as a selected row outside tableDataIndex, is wrapped in
            // PMInternalException and reported through the owner window.
            resultMatrix.dialog.theOwner.handleExceptionPublic(new PMInternalException(eg));
      }
      validate();
      repaint();

      // Focus returns to the table that filterView keeps published in the result panel, and Tab
      // then moves from it to the cancel button.
      resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.requestFocus();
      resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable.setNextFocusableComponent( resultMatrix.dialog.getPanelButton().buttonCancel);
    }
}

final private static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

// statics
public static final String   COLUMN_DETAILS_BY_TS_TABLE = "COLUMN_DETAILS_BY_TS_TABLE";

         // gui widgets
         protected JLabel                    labelTitle = null;
         protected JLabel                    labelROTName = null;
         protected JScrollPane               byTSScrollPane = null;
         protected Layouter                  byTSLayouter = null;
         /**
          * Created with the panel and registered with the layouter for the table layout in init.
          */
         protected ResultMatrixTableCellRenderer byTSTableCellRenderer = new ResultMatrixTableCellRenderer();
         /**
          * Replaced each time filterView rebuilds the table, so a reference kept elsewhere goes
          * stale after filtering.
          */
         protected JTable                    byTSTable = null;

         // misc
         protected EventHandler         theEventHandler = null;
         /**
          * Shared result matrix holding the data vectors, selection state and dialog; no method
          * here assigns it, so it must be set before any selection event or filterView call.
          */
         protected PWH_ResultMatrix     resultMatrix = null;
         /**
          * Detail panel filled by handleColumnDetailsLeftSelection; it is not assigned here and
          * must be set before that method runs.
          */
         protected ROTDetails           rotDetails = null;
         protected Vector               addMatrixCols = null;
         protected AdditionalMatrixCols addMatrixColsPane = null;
         /**
          * True when the table is ordered by a ROT expression value rather than by time; set once
          * in init and decides the table layout key and whether an expression-value column is
          * filled.
          */
         protected boolean              orderByExprVal  = false;

         // default constructor
         public ColumnDetailsLeft()
         {
                  // Leaves every widget null; init must run before the panel is shown or filtered.
                  super();
         }

         public ColumnDetailsLeft(String rotName, Vector data, Vector filterCols, int selIndex, String orderByROT, boolean orderDesc) 
         throws PMInternalException, SAXException
         {
                  super();
                  init(rotName, data, filterCols, selIndex, orderByROT, orderDesc);
         }

         // action methods
         public void actionPerformed(ActionEvent e)
         {
         }


         /**
          * Always returns false and has no side effects.
          */
         public  boolean breakPointByTS()
         {
                  return false;
         }

         /**
          * Rebuilds byTStampAttTable from currTableData for the given filter type, then replaces
          * the table with one built from it. Type 0 keeps every row, 1 keeps rows whose attention
          * equals the warning or problem text, 2 keeps only problem rows, and any other value
          * leaves the table empty.
          */
         public void filterView(int type, Vector currTableData)
         {
                  ROA_Model.sendToLog(2,
                        new StringBuilder("\nColumnDetailsLeft.filterView: size of currTableData is ").append (
                              currTableData.size() ).toString());


                  String compWarning = ROA_NLS_CONST.ROT_COMP_WARNING;
                  String compProblem = ROA_NLS_CONST.ROT_COMP_PROBLEM;

                  ROA_Model.sendToLog(2,
                        new StringBuilder("ColumnDetailsLeft.filterView: remove ").append (
                              resultMatrix.byTStampAttTable.size() ).append (" rows from byTStampAttTable").toString());

                  // Cleared in place, so the vector reached through resultMatrix stays the same
                  // object and only its contents change.
                  resultMatrix.byTStampAttTable.removeAllElements();


                  Iterator itCurrTableData = currTableData.iterator();
                  int index = 0;
                  String timeStamp = null;
                  // Picks the timestamp column by analysis type: STAT uses INTERVAL_TSTAMP, ACCT
                  // uses INTERVAL_TIME, BP and DB use INTERVAL_TO, SQL uses START_TIME; for any
                  // other type timeStamp stays null.
                  if (resultMatrix.roaType.equals("STAT"))
                        timeStamp = "INTERVAL_TSTAMP";
                  if (resultMatrix.roaType.equals("ACCT"))
                        timeStamp = "INTERVAL_TIME";
                  if (resultMatrix.roaType.equals("BP"))
                        timeStamp = "INTERVAL_TO";
                  else if(resultMatrix.roaType.equals("DB"))
                        timeStamp = "INTERVAL_TO";
                  else if(resultMatrix.roaType.equals("SQL"))
                        timeStamp = "START_TIME";



                  while (itCurrTableData.hasNext())
                  {
                        Hashtable byTStampAttRow = new Hashtable();

                        Hashtable currNext = (Hashtable) itCurrTableData.next();

                        byTStampAttRow.put(ROA_NLS_CONST.ROT_TSTAMP, currNext.get(timeStamp));

                        // The attention value is read from the data row under the name of the ROT
                        // column selected in the result matrix table.
                        String attention = ((String) currNext.get(resultMatrix.resultMatrixTable.getColumnName(resultMatrix.selectedRotColumn)));
                        byTStampAttRow.put(ROA_NLS_CONST.ROT_ATTENTION, attention);

                        if ( orderByExprVal )
                        {
                              // The expression value lives in the data row under "$ROTEXPR$_" plus
                              // the ROT's number, e.g. "$ROTEXPR$_3" for ROT number 3.
                              String rotNum = String.valueOf(resultMatrix.roaModel.getClusterAnalyzer().getRotVsNum().getNum((resultMatrix.resultMatrixTable.getColumnName(resultMatrix.selectedRotColumn))));
                              String exprVal = (String) currNext.get("$ROTEXPR$_" + rotNum);
                              byTStampAttRow.put(ROA_NLS_CONST.ROT_EXPRVAL, exprVal);
                        }

                        // the attention value differentiates warning from problem rows
                        switch (type)
                        {
                              case 0:
                                    resultMatrix.byTStampAttTable.addElement(byTStampAttRow);
                                    break;
                              case 1:
                                    if ((attention.equals(compWarning)) || (attention.equals(compProblem)))
                                    {
                                          resultMatrix.byTStampAttTable.addElement(byTStampAttRow);
                                    }
                                    break;
                              case 2:
                                    if (attention.equals(compProblem))
                                    {
                                          resultMatrix.byTStampAttTable.addElement(byTStampAttRow);
                                    }
                                    break;
                              default:
                                    break;
                        }
                        index++;
                  }

                  // detach the handler from the old table before a new one is created
                  byTSTable.getSelectionModel().removeListSelectionListener(theEventHandler);

                  // The key must match the one init registered with the layouter; orderByExprVal
                  // does not change after init, so both choose the same layout.
                  String tableKey = "ROA_BY_TS_ATT";

                  if ( orderByExprVal )
                        tableKey = "ROA_BY_TS_EXPRVAL";

                  byTSScrollPane = byTSLayouter.getScrollPane(tableKey, resultMatrix.byTStampAttTable);

                  byTSTable = byTSLayouter.getTable(tableKey);

                  // Registering on the new table's selection model keeps exactly one handler
                  // attached, to the table currently shown.
                  byTSTable.getSelectionModel().addListSelectionListener(theEventHandler);

                  // Publishes the new table through the result panel's column-details reference,
                  // the path valueChanged uses to restore focus.
                  resultMatrix.resultPanel.columnDetails.columnDetailsLeft.byTSTable = byTSTable;
                  resultMatrix.resultPanel.validate();
                  resultMatrix.resultPanel.repaint();



                  ROA_Model.sendToLog(2,"ColumnDetailsLeft.filterView return");
                  return;
         }


         /**
          * Fills the ROT details panel from the dialog's rotDetailsDataExt: the ROT column and
          * additional column tables, description, expression, a value-operator-threshold line, the
          * recommendation and the additional matrix columns. If no details are present it clears
          * the info area, restores the cursor, shows error 4101 and returns.
          */
         public void handleColumnDetailsLeftSelection()
         {
                  ROA_Model.sendToLog(2,"handleColumnDetailsLeftSelection entered ..");

                  if (resultMatrix.dialog.resultMatrix.dialog.rotDetailsDataExt == null)
                  {
                        resultMatrix.dialog.getInfoArea().setText("");
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        resultMatrix.dialog.showErrorMessageBox(4101);
                        return;
                  }

                  // A null column vector is replaced by an empty one so the layouter still builds
                  // a table, just with no rows.
                  Vector vectorRotExprColumns = null;
                  if (resultMatrix.dialog.rotDetailsDataExt.ROTexprColumns == null)
                  {
                        vectorRotExprColumns = new Vector(0);
                  }
                  else
                  {
                        vectorRotExprColumns = resultMatrix.dialog.rotDetailsDataExt.ROTexprColumns;
                  }



                  // Both the result panel's rotDetails and this panel's rotDetails get new scroll
                  // panes, each built by its own layouter.
                  resultMatrix.resultPanel.columnDetails.rotDetails.scrollPaneROTColumns = resultMatrix.resultPanel.columnDetails.rotDetails.rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", vectorRotExprColumns);
                  rotDetails.scrollPaneROTColumns = rotDetails.rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", vectorRotExprColumns);


                  Vector vectorRotAddColumns = null;
                  if (resultMatrix.dialog.rotDetailsDataExt.ROTaddColumns == null)
                  {
                        vectorRotAddColumns = new Vector(0);
                  }
                  else
                  {
                        vectorRotAddColumns = resultMatrix.dialog.rotDetailsDataExt.ROTaddColumns;
                  }
                  // The additional columns reuse the ROA_ROT_COLUMNS layout but through a separate
                  // layouter.
                  resultMatrix.resultPanel.columnDetails.rotDetails.scrollPaneROTAddColumns = resultMatrix.resultPanel.columnDetails.rotDetails.rotAddColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", vectorRotAddColumns);
                  rotDetails.scrollPaneROTAddColumns = rotDetails.rotAddColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", vectorRotAddColumns);

                  rotDetails.labelROTDescrText.setText(resultMatrix.dialog.rotDetailsDataExt.ROTdescr);

                  rotDetails.jtextAreaROTValExpr.setText(resultMatrix.dialog.rotDetailsDataExt.ROTexpr);

                  // Joins value, operator and threshold with two spaces and the threshold name in
                  // parentheses, e.g. "12.5  >  10 (WARN)".
                  String valueExplained = ( resultMatrix.dialog.rotDetailsDataExt.ROTexprVal + "  " +
                        resultMatrix.dialog.rotDetailsDataExt.ROToperator+   "  " +
                        resultMatrix.dialog.rotDetailsDataExt.ROTthresholdVal + " (" + resultMatrix.dialog.rotDetailsDataExt.ROTthreshold + ")") ;

                  rotDetails.labelROTValVal.setText( valueExplained );
                  rotDetails.fieldROTRecommText.setText(resultMatrix.dialog.rotDetailsDataExt.ROTrecomm);
                  // Left align Recommendation text
                  rotDetails.fieldROTRecommText.setHorizontalAlignment( SwingConstants.LEFT );
                  // Caret at 0 keeps the start of a long recommendation in view.
                  rotDetails.fieldROTRecommText.setCaretPosition(0); // set caret to left

                  Vector data = resultMatrix.dialog.rotDetailsDataExt.filterCols;
                  try
                  {
                        // Any exception from refreshing the additional matrix columns is
                        // discarded, so the method still returns normally.
                        addMatrixColsPane.refresh(data);

                  }
                  catch (Exception e)
                  {}

                  return;
         }


         // initializer
         public void init(String rotName, Vector data, Vector filterCols, int selIndex, String orderByROT, boolean orderDesc) 
         throws PMInternalException, SAXException
         {

                  // orderByROT must be non-null; an empty string means order by time, anything
                  // else means order by that ROT's expression value, and the text is shown as a
                  // label.
                  orderByExprVal = (orderByROT.length() > 0);
                  // Grid rows: 0 holds title and ROT name, 1 the additional-columns label, 2 its
                  // pane, 3 and 4 the sort labels, 5 the timestamp table spanning all three
                  // columns.
                  setLayout(new GridBagLayout());



                  labelTitle = new JLabel(ROA_NLS_CONST.ROT_SELECTED_ROT);
                  GridBagConstraints constraint = new GridBagConstraints();

                  constraint.gridx = 0;
                  constraint.gridy = 0;
                  constraint.gridwidth = 1;
                  constraint.anchor = GridBagConstraints.NORTHWEST;
                  constraint.ipady = 6;
                  constraint.insets =  new Insets(7, 0, 7, 0);   // top, left, bottom, right
                  add(labelTitle, constraint);

                  labelROTName = new JLabel(rotName);
                  constraint = new GridBagConstraints();
                  constraint.gridx = 1;
                  constraint.gridy = 0;
                  constraint.gridwidth = 2;
                  constraint.anchor = GridBagConstraints.NORTH;
                  constraint.ipady = 6;
                  constraint.insets =  new Insets(7, 0, 7, 10);   // top, left, bottom, right
                  add(labelROTName,constraint);

                  // This local label shadows the labelTitle field, so the field keeps the row-0
                  // title.
                  JLabel   labelTitle = new JLabel(ROA_NLS_CONST.ADD_MATRIX_COLS);
                  constraint = new GridBagConstraints();
                  constraint.gridx = 0;
                  constraint.gridy = 1;
                  constraint.gridwidth = 3;
                  constraint.anchor = GridBagConstraints.NORTHWEST; // anchor = start of line
                  constraint.ipady = 6;
                  constraint.insets =  new Insets(7, 0, 0, 0);   // top, left, bottom, right
                  add(labelTitle, constraint);

                  addMatrixColsPane = new AdditionalMatrixCols(filterCols);

                  //  scrollane for additional matrix columns
                  constraint = new GridBagConstraints();
                  constraint.gridx = 0;
                  constraint.gridy = 2;
                  constraint.gridwidth = 3;
                  constraint.anchor = GridBagConstraints.NORTHWEST; // anchor = start of line
                  constraint.weightx = 0.1;
                  // weighty 0.4 here against 1 for the timestamp table gives the table the larger
                  // share of extra height.
                  constraint.weighty = 0.4;
                  constraint.fill = GridBagConstraints.BOTH;
                  constraint.ipady = 6;
                  constraint.insets =  new Insets(0, 0, 20, 10);   // top, left, bottom, right
                  add(addMatrixColsPane.matrixColsScrollPane, constraint);

                  // Sort label
                  int nextGridY = 3;
                  // Expression ordering shows direction and ROT name, otherwise fixed time and
                  // context-filter texts; both branches fill rows 3 and 4 and set nextGridY to 5.
                  if ( orderByExprVal )
                  {
                        String  orderDir  = ROA_NLS_CONST.ROA_SORTED_BY_DESC;

                        if ( ! orderDesc )
                              orderDir  = ROA_NLS_CONST.ROA_SORTED_BY_ASC;

                        JLabel   labelbyTSTitle1  = new JLabel(orderDir);
                        constraint  = new GridBagConstraints();
                        constraint.gridx  = 0;
                        constraint.gridy  = 3;
                        constraint.gridwidth  = 3;
                        constraint.anchor  = GridBagConstraints.NORTHWEST; // anchor = start of line
                        constraint.ipady  = 6;
                        constraint.insets   =  new Insets(0, 0, 0, 0);   // top, left, bottom, right
                        add(labelbyTSTitle1, constraint);

                        JLabel   labelbyTSTitle2  = new JLabel(orderByROT);
                        constraint  = new GridBagConstraints();

                        constraint.gridx = 0;
                        constraint.gridy = 4;
                        constraint.gridwidth = 3;
                        constraint.anchor = GridBagConstraints.NORTH;
                        constraint.ipady = 3;
                        constraint.insets =  new Insets(0, 0, 3, 0);   // top, left, bottom, right
                        add(labelbyTSTitle2, constraint);
                        nextGridY = 5;
                  }

                  else
                  {
                        JLabel   labelbyTSTitle1  = new JLabel(ROA_NLS_CONST.ROA_SORTED_BY_TIME);
                        constraint  = new GridBagConstraints();
                        constraint.gridx  = 0;
                        constraint.gridy  = 3;
                        constraint.gridwidth  = 3;
                        constraint.anchor  = GridBagConstraints.NORTHWEST; // anchor = start of line
                        constraint.ipady  = 6;
                        constraint.insets   =  new Insets(0, 0, 0, 0);   // top, left, bottom, right
                        add(labelbyTSTitle1, constraint);

                        JLabel   labelbyTSTitle2  = new JLabel(ROA_NLS_CONST.ROA_SORTED_BY_CONTEXT_FILTER);
                        constraint  = new GridBagConstraints();
                        constraint.gridx  = 0;
                        constraint.gridy  = 4;
                        constraint.gridwidth  = 3;
                        constraint.anchor  = GridBagConstraints.NORTHWEST; // anchor = start of line
                        constraint.ipady  = 3;
                        constraint.insets   =  new Insets(0, 0, 3, 0);   // top, left, bottom, right
                        add(labelbyTSTitle2, constraint);
                        nextGridY = 5;
                  }

                  // Layout key and XML table definition must agree: ROA_BY_TS_EXPRVAL with
                  // BY_TS_EXPRVAL_TABLE for expression ordering, ROA_BY_TS_ATT with
                  // BY_TS_ATT_TABLE otherwise.
                  String tableKey = "ROA_BY_TS_ATT";
                  String table  = ROA_XML_CONST.BY_TS_ATT_TABLE;

                  if ( orderByExprVal )
                  {
                        tableKey = "ROA_BY_TS_EXPRVAL";
                        table = ROA_XML_CONST.BY_TS_EXPRVAL_TABLE;
                  }

                  byTSLayouter = new Layouter( this, this );
                  // Both table variants use this one persistence key.
                  byTSLayouter.setPersistenceKey("PWH.ROA.ROTAnalysisDialog.COLUMN_DETAILS_BY_TS_TABLE");
                  byTSLayouter.addLayout(tableKey, table, byTSTableCellRenderer);
                  byTSScrollPane = byTSLayouter.getScrollPane(tableKey, data);
                  byTSTable = byTSLayouter.getTable(tableKey);

                  // disable sorting
                  ((SimpleTableModel) byTSTable.getModel()).setSortTable(null);
                  ((SimpleTableModel) byTSTable.getModel()).getSortHeader().setShowArrow(false);
                  // The handler is created here but registered only after the initial selection is
                  // set.
                  theEventHandler = new EventHandler();


                  byTSTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                  byTSTable.setColumnSelectionAllowed(false);
                  byTSTable.setRowSelectionAllowed(true);
                  // selIndex must be a valid row of data; JTable rejects an out-of-range interval
                  // with IllegalArgumentException. Because the listener is added only afterwards,
                  // this initial selection does not trigger valueChanged.
                  byTSTable.setRowSelectionInterval(selIndex,selIndex);
                  byTSTable.getTableHeader().setReorderingAllowed(false);
                  
                  byTSTable.getSelectionModel().addListSelectionListener(theEventHandler);

                  constraint = new GridBagConstraints();
                  constraint.gridx = 0;
                  constraint.gridy = nextGridY;
                  constraint.gridwidth = 3;
                  constraint.anchor = GridBagConstraints.NORTHWEST; // anchor = start of line
                  constraint.weightx = 0.1;
                  constraint.weighty = 1;
                  constraint.fill = GridBagConstraints.BOTH;
                  constraint.ipady = 6;
                  constraint.insets =  new Insets(0, 0, 0, 10);   // top, left, bottom, right
                  add(byTSScrollPane, constraint);

                  // Lays out the newly added components before the panel is first shown.
                  validate();

                  setRequestFocusEnabled(true);
         }

         /**
          * Key events are not handled; these empty methods only satisfy KeyListener.
          */
         public void keyPressed(KeyEvent e)
         {}

         public void keyReleased(KeyEvent e)
         {}

         public void keyTyped(KeyEvent e)
         {}
}
