/*
 * Shows analysis results as a table in which each row is a Hashtable keyed by column name, with
 * one attention value for each ROT column, and turns a selected cell into a detail tab. init
 * builds the table through a Layouter and registers the inner EventHandler for both row selection
 * and column selection. Selecting a cell in a ROT column runs columnSelectionChanged, which fills
 * notebook tab 3 with column details. Selecting a cell in the timestamp column runs valueChanged,
 * which fills tab 2 with row details. Both paths map ROT names to object ids, find the row ids of
 * the chosen row and call getROTDetails, which submits a statistics request through the dialog's
 * dispatcher and compares the returned value with the ROT thresholds. The filter in
 * dialog.filterState (0 all, 1 warning or problem, 2 problem) decides which rows count in every
 * index these methods build.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_RotStatistics;
import com.ibm.db2pm.pwh.roa.db.DBC_ClusterStatistics;
import com.ibm.db2pm.pwh.roa.db.DBC_RotStatistics;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.rot.db.DBC_RotCluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

import org.xml.sax.SAXException;

/**
 * Owns the matrix table and the lookup tables its selection handlers share. dialog, resultPanel,
 * roaModel, queryObjectIds and roaType are read here but never assigned in this class, and
 * rowIdColumnNames is never filled here, so all of them must be supplied before the first
 * selection event.
 */
public class ResultMatrix extends JPanel
  implements DBC_RotRot, DBC_RotCluster, DBC_RotStatistics, DBC_ClusterStatistics, ActionListener, KeyListener {

  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  protected JLabel title = null;

  protected JScrollPane scrollPane = null;

  protected JTable resultMatrixTable = null;

  /**
   * One Hashtable per table row. The handlers index it with the JTable row number, so its order
   * has to match the table's row order.
   */
  protected Vector tableData = null;						// set in init

  protected Layouter theLayouter = null;

  protected Vector columnNames = null;

  /**
   * Rebuilt by valueChanged for the selected row: one Hashtable with ROT_NAME and ROT_ATTENTION
   * for each ROT whose attention passes the filter. It is passed to RowDetails.
   */
  protected Vector byROTData = new Vector();

  /**
   * Holds the notebook whose tabs 2 and 3 receive the row and column details; buildTableDataIndex
   * also copies the filter state into it.
   */
  protected AnalysisPanel resultPanel = null;

  private EventHandler theEventHandler = null;

  protected ROT_Model rotModel = null;

  protected ROA_Model roaModel = null;

  /**
   * Holds Long ids. mapRotName2ObjId and valueChanged iterate them in this order.
   */
  protected Vector queryObjectIds = null;					// ROT ids

  protected Vector exprCols = null;

  protected Vector addCols = null;

  protected String selectedTimeStamp;

  /**
   * Filled by mapRotName2ObjId from the RR_NAME attribute of each queried ROT. If two ids share a
   * name, the later id wins here.
   */
  public Hashtable rotName2id = new Hashtable();

  /**
   * Reverse of rotName2id; valueChanged reads it to collect the ROT names it sorts.
   */
  public Hashtable id2ROTName = new Hashtable();

  /**
   * Entry k holds the row-id values of the k-th matrix row that passes the filter for the selected
   * column, in rowIdColumnNames order. mapRowIndex2Id and columnSelectionChanged clear and rebuild
   * it.
   */
  public Vector rowIndex2Id = new Vector();

  /**
   * Row-id values of the row last chosen. It is reassigned by rowIdOfMatrixRow and
   * columnSelectionChanged and here only feeds numRowIds and log output.
   */
  public Vector rowId = new Vector();

  /**
   * Maps row-id values to rowId column names, as built by mapRowId2Table. valueChanged stores its
   * map here, while getROTDetails and columnSelectionChanged use a parameter or local of the same
   * name instead.
   */
  public Hashtable rowIdHTab = new Hashtable();

  /**
   * Timestamp and attention pairs for the selected ROT column, one per included row and kept
   * parallel to rowIndex2Id; passed to ColumnDetails.
   */
  protected Vector byTStampAttTable = new Vector();

  /**
   * Set by columnSelectionChanged. buildTableDataIndex uses it to decide which rows enter
   * tableDataIndex.
   */
  protected String selectedROTName = null;

  /**
   * Rows of dialog.viewAllTableData that the current filter keeps, rebuilt by buildTableDataIndex.
   */
  protected Vector currTableData = new Vector();

  /**
   * The order of this list fixes the order of the values in every rowIndex2Id and rowId entry.
   */
  protected Vector rowIdColumnNames = new Vector();			// column names of rowID columns

  /**
   * Owning dialog. It supplies the filter state, viewAll data, menu bar, dispatcher and model ids
   * used throughout.
   */
  protected ROTAnalysisDialog dialog = null;

  /**
   * Under filter 0, entry k is simply k. Under filters 1 and 2, entry k is the viewAll row index
   * of the k-th row in which the selected ROT itself has attention.
   */
  protected Vector tableDataIndex = new Vector();			// mapping ResultMatrix to row in viewAll (ROTAnalysisDialog)

  /**
   * Count of row-id values found for the row last mapped; stays 0 until a row is mapped.
   */
  protected long numRowIds = 0;

  protected int selectedRowIndex;

  protected int selectedRotColumn;

  /**
   * Compared with STAT and ACCT to find the timestamp column (INTERVAL_TSTAMP or INTERVAL_TIME).
   * It must be non-null before any selection event.
   */
  protected String roaType = null;

  /**
   * Handed to the Layouter in initLayouter as the renderer for the matrix layout.
   */
  protected PWHTableCellRenderer resultMatrixTableCellRenderer = new PWHTableCellRenderer();

  /**
   * fillMatrix passes this to the table model's setSortable, so it must be set before init runs.
   */
  protected boolean matrixColumnSortable = false;

  /**
   * Builds nothing. init must be called before the panel is used.
   */
  public ResultMatrix() { }

  public ResultMatrix(Vector vTableData, String layoutSpec) throws PMInternalException, SAXException {
    init(vTableData, layoutSpec);
  } 

  public void actionPerformed(ActionEvent evt) { }

  /**
   * These hooks do nothing, and the boolean ones return false. The handlers call breakPointC,
   * breakPointCM and breakPointR at fixed steps, so a subclass can override them to observe those
   * steps.
   */
  public boolean breakPoint() {
    return(false);
  }

  public void breakPointC() { }

  public boolean breakPointCM() {
    return(false);
  }

  public boolean breakPointR() {
    return(false);
  }

  /**
   * Rebuilds currTableData and tableDataIndex from dialog.viewAllTableData for filter 0, 1 or 2,
   * and records the filter in dialog and resultPanel. Under filters 1 and 2, a row joins
   * currTableData when any ROT in dialog.rotNames has attention, but its index joins
   * tableDataIndex only when the selected ROT has attention. Example with filter 1 and ROT A
   * selected: rows {A OK, B WARNING}, {A PROBLEM, B OK} and {A OK, B OK} give currTableData of the
   * first two rows and tableDataIndex [1]. Any other filterStat leaves both empty.
   */
  public void buildTableDataIndex(int filterStat) {

    ROA_Model.sendToLog(2, "buildTableDataIndex(" + filterStat + ") entered.");

    String SZ_OK        = ROA_NLS_CONST.ROT_COMP_OK;
    String SZ_WARNING   = ROA_NLS_CONST.ROT_COMP_WARNING;
    String SZ_PROBLEM   = ROA_NLS_CONST.ROT_COMP_PROBLEM;
    String SZ_NA        = ROA_NLS_CONST.ROT_COMP_NA;

    boolean   rowHasAtt = false;
    boolean   selectedROTHasAtt = false;		// selected ROT has WARNING or PROBLEM
    boolean   unconditional = true;
    int i, j = 0;

    currTableData = new Vector(ROTAnalysisDialog.NEXT);
    // Cleared before every case, so no index from an earlier filter remains.
    tableDataIndex.removeAllElements();

    switch (filterStat) {
      case 0: 	// no filter
          // Vector.clone is shallow, so the row Hashtables are shared with viewAllTableData.
          currTableData = (Vector) dialog.viewAllTableData.clone();
          for( i = 0; i < currTableData.size(); ++i ) {
            tableDataIndex.add( new Integer( i ));
          }
           dialog.filterState = 0;
           resultPanel.filterState = 0;
          // The menu item for the active view is disabled and the other two are enabled; each case
          // below does the same.
          dialog.xmlMenuBar.setEnabledMenuItem( "view.all", false );
          dialog.xmlMenuBar.setEnabledMenuItem( "view.warning", true );
          dialog.xmlMenuBar.setEnabledMenuItem( "view.problem", true );

          break;
      case 1:     // filter WARNING
        i = 0;
        // i counts every viewAll row, kept or not, so tableDataIndex stores positions in
        // viewAllTableData.
        for( Iterator iter = dialog.viewAllTableData.iterator(); iter.hasNext(); ) {
          Hashtable ht = (Hashtable) iter.next();
          rowHasAtt = false;
          selectedROTHasAtt = false;

          for( Iterator rotIter = dialog.rotNames.iterator(); rotIter.hasNext(); ) {
            String rot = (String) rotIter.next();
            // Every name in dialog.rotNames needs a non-null value in each row, because equals is
            // called on that value.
            String rotValue = (String) ht.get( rot );
            if( rotValue.equals( SZ_WARNING ) || rotValue.equals( SZ_PROBLEM )) {
              rowHasAtt = true;
              if( rot.equals( selectedROTName ))
                selectedROTHasAtt = true;
            }
          }

          if( rowHasAtt ) {
            currTableData.add( ht );
            if( selectedROTHasAtt ) {
              tableDataIndex.add( new Integer( i ));
            }
          }
          ++i;
        }
        // Logs how many rows of tableData the filter hides.
        ROA_Model.sendToLog(2, "\nRows viewed less: " + String.valueOf(tableData.size() - currTableData.size()));
         dialog.filterState = 1;
         resultPanel.filterState = 1;
        dialog.xmlMenuBar.setEnabledMenuItem( "view.all", true );
        dialog.xmlMenuBar.setEnabledMenuItem( "view.warning", false );
        dialog.xmlMenuBar.setEnabledMenuItem( "view.problem", true );

          break;

      case 2:     // filter PROBLEM
        i = 0;
        for( Iterator iter = dialog.viewAllTableData.iterator(); iter.hasNext(); ) {
          Hashtable ht = (Hashtable) iter.next();
          rowHasAtt = false;
          selectedROTHasAtt = false;

          for( Iterator rotIter = dialog.rotNames.iterator(); rotIter.hasNext(); ) {
            String rot = (String) rotIter.next();
            String rotValue = (String) ht.get( rot );
            // Only PROBLEM counts here. This case reads selectedROTName and writes tableDataIndex
            // through dialog.resultMatrix rather than through this object directly.
            if( rotValue.equals( SZ_PROBLEM )) {
              rowHasAtt = true;
              if( rot.equals( dialog.resultMatrix.selectedROTName ))
                selectedROTHasAtt = true;
            }
          }

          if( rowHasAtt ) {
            currTableData.add( ht );
            if( selectedROTHasAtt ) {
              dialog.resultMatrix.tableDataIndex.add( new Integer( i ));
            }
          }
          ++i;
        }
        ROA_Model.sendToLog(2, "\nRows viewed less: " + String.valueOf(tableData.size() - currTableData.size()));

         dialog.filterState = 2;
         resultPanel.filterState = 2;
        dialog.xmlMenuBar.setEnabledMenuItem( "view.all", true );
        dialog.xmlMenuBar.setEnabledMenuItem( "view.warning", true );
        dialog.xmlMenuBar.setEnabledMenuItem( "view.problem", false );

          break;
    }
  }

  /**
   * Shows message 4105 when selColumn equals one of the comma-separated, trimmed names in
   * dialog.additionalMatrixCols; for example, X matches the list " X ,Y". It returns no result, so
   * the caller carries on either way. A null or empty list skips the check.
   */
  public void checkSelectedColumn(String selColumn) {

    if( (dialog.additionalMatrixCols != null)
      && (dialog.additionalMatrixCols.length() > 0 ) ) {

      // Search additional column token list for ROT column name
      boolean bMatch = false;
      StringTokenizer st = new StringTokenizer(dialog.additionalMatrixCols, ",");
      while( st.hasMoreTokens() ) {
        String tmp = st.nextToken().trim();
        if( selColumn.equals( tmp )) {
          bMatch = true;
        }
      }
      if( bMatch ) {
        dialog.showErrorMessageBox(4105);
        return;
      }
    }
    return;
  }

  /**
   * Builds the scroll pane and table for layout ROA_CL_ACCT from dataTable and wires
   * theEventHandler as both the row-selection and the column-model listener. Single selection with
   * column selection allowed means a click picks one cell, which can fire valueChanged and
   * columnSelectionChanged. theEventHandler must already exist, so initLayouter has to run first.
   */
  protected JScrollPane fillMatrix ( Vector dataTable ) {

    scrollPane = theLayouter.getScrollPane("ROA_CL_ACCT", dataTable);
    resultMatrixTable = theLayouter.getTable("ROA_CL_ACCT");

    ((SimpleTableModel) resultMatrixTable.getModel()).setSortable(matrixColumnSortable);
    resultMatrixTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    resultMatrixTable.setColumnSelectionAllowed( true );
    resultMatrixTable.getSelectionModel().addListSelectionListener(theEventHandler);
    resultMatrixTable.getColumnModel().addColumnModelListener(theEventHandler);
    // Header dragging is turned off, and columnMoved in EventHandler also reverses any move made
    // in code.
    resultMatrixTable.getTableHeader().setReorderingAllowed( false );

    return(scrollPane);
  }

  /**
   * Evaluates one ROT for one source row. It builds a WHERE clause from rowIdHTab, submits a
   * GUI_RotStatistics entity through dialog.dispatcher, then reads the result back with
   * roaModel.inspect and the ROT definition with dispatcher.inspect. It fills a ROTDetailsDataExt
   * with the computed VALUE, the threshold hit, the recommendation and the values of the
   * expression, mandatory and user-chosen columns. It returns null when the result carries no
   * VALUE. A failed submit is rethrown as ROA_Exception, while a failing roaModel.inspect is only
   * logged.
   */
  public ROTDetailsDataExt getROTDetails( Long ROTObjectId, Hashtable rowIdHTab ) 
    throws PMInternalException, SAXException,ROA_Exception, DBE_Exception, PWH_Exception, CONF_Exception {

    ROA_Model.sendToLog(2, "ResultMatrix.getROTDetails entered...");

    ROTDetailsDataExt rotDetailsData = null;

    // create a GUI entity for submission and forward it to the datapool
    GUIEntity guiEntity = new GUI_RotStatistics();
    guiEntity.setString( "SCHEMA", "DB2PM" );

    // Hashtable index (rowId) -> reduced table name (mapping location)

    // Build the WHERE condition from the row ids
    StringBuffer sbWhere = new StringBuffer("");
    boolean compWarning = false;
    boolean compProblem = false;
    int rowIdCt = 0;
    String tmpWhere = null;
    String rowId = null;

    // Keys of rowIdHTab are row-id values and its values are the column names used as qualifiers,
    // so rowId R1 under column C1 gives WHERE C1.ROW_ID=ROWID(X'R1'). Each further key adds an AND
    // term of the same shape. Hashtable enumeration order sets the order of the terms, and an
    // empty map gives an empty clause.
    for( Enumeration en = rowIdHTab.keys(); en.hasMoreElements(); ) {
      rowId = (String)en.nextElement();
      if( rowIdCt == 0 ) {
        sbWhere.append("WHERE ")
        .append(((String)rowIdHTab.get(rowId))).append(".").append("ROW_ID")
        .append("=ROWID(X'").append(rowId).append("')");
      }
      else {
        sbWhere .append(" AND ")
          .append(((String)rowIdHTab.get(rowId))).append(".").append("ROW_ID")
          .append("=ROWID(X'").append(rowId).append("')");
      }
      ++rowIdCt;
    }
    tmpWhere = sbWhere.toString();
    String ROT_WHERE = tmpWhere;

    // Object Id of selected ROT
    guiEntity.setObjectId(ROTObjectId);
    guiEntity.setPwhModelId(dialog.guiInitEntity.getPwhModelId());
    guiEntity.setChildModelId(dialog.guiInitEntity.getChildModelId());

    // Additional ROT filter columns
    guiEntity.setString( "ROA_CLUST_FILTER_COLS", dialog.additionalMatrixCols );

    guiEntity.setString( "WHERE_CLAUSE", ROT_WHERE );
    // A submit failure is logged and rethrown wrapped in ROA_Exception, so nothing below runs.
    try {
      dialog.dispatcher.submit( guiEntity );
    }
    catch( Exception e ) {
      ROA_Model.sendToLog(1, e.getMessage());
      ROA_Exception x = new ROA_Exception(e, "ResultMatrix.getROTDetails",
                                               "rotModel.submit failed" );
      throw(x);
    }


    try {
      // If inspect throws, guiEntity still holds the submitted entity, and the code below reads
      // that one.
      guiEntity = roaModel.inspect(ROTObjectId);
    } catch (Exception e) {
      ROA_Model.sendToLog(1, e.getMessage());
    }

    if( guiEntity != null ) {
      ROA_Model.sendToLog(2, "\nguiEntity ->" + guiEntity.toString());

      // get ROT
      GUIEntity guiRotRot = dialog.dispatcher.inspect(dialog.guiInitEntity.getPwhModelId(),
                                                      dialog.guiInitEntity.getChildModelId(),
                                                      ROTObjectId );
      ROA_Model.sendToLog(2, "\nguiRotRot -> " + guiRotRot.toString());

      ROA_Model.sendToLog(2, "\nguiEntity.attributes -> " + guiEntity.getAttributes().toString());

      try {
        // Only logs each attribute value. A non-String value makes the cast throw, and because the
        // catch below only logs, the rest of this block is skipped.
        Enumeration rotDet = guiEntity.getAttributes().elements();
        while( rotDet.hasMoreElements() ) {
          String tmp = (String) rotDet.nextElement();
          if( tmp != null ) {
            ROA_Model.sendToLog(2, "\nROTdetails: " + tmp );
          }
        }


        rotDetailsData = new ROTDetailsDataExt(guiRotRot); // takes the attributes from the GUIEntity
        rotDetailsData.ROTexprVal = guiEntity.getString("VALUE");
        // No computed VALUE means no details; the callers treat null as a request to ignore.
        if( rotDetailsData.ROTexprVal == null )
          return( null );

        Double thresholdW = new Double(rotDetailsData.ROTwarningThreshold);
        Double thresholdP = new Double(rotDetailsData.ROTproblemThreshold);
        // Decimal commas are turned into points before parsing, so a VALUE of 95,5 parses as 95.5.
        Double valueRot = new Double( new String(rotDetailsData.ROTexprVal).replace( ',', '.' ));  // calculated value

        // Both flags start true, so an operator other than > or < selects the problem case.
        compWarning = true;
        compProblem = true;

        String noMatch = "<=";

        // With >, a value above a threshold hits it: warning 80, problem 90 and value 85 give
        // compWarning true and compProblem false. With < the tests are reversed. noMatch is the
        // operator shown when no threshold is hit.
        if( rotDetailsData.ROToperator.equals( ">" )) {
         compProblem = ( valueRot.compareTo(thresholdP) > 0 ) ? true:false;
         compWarning = ( valueRot.compareTo(thresholdW) > 0 ) ? true:false;
         noMatch = "<=";
        }
        else if( rotDetailsData.ROToperator.equals( "<" )) {
         compProblem = ( valueRot.compareTo(thresholdP) < 0 ) ? true:false;
         compWarning = ( valueRot.compareTo(thresholdW) < 0 ) ? true:false;
         noMatch = ">=";
        }

        // Problem outranks warning. When neither is hit, the warning threshold is shown with the
        // reversed operator and a blank recommendation, e.g. 70 <= 80 for the > case.
        if( compProblem ) {
         rotDetailsData.ROTthreshold = ROA_NLS_CONST.ROT_PROBLEM_THRESHOLD;
         rotDetailsData.ROTrecomm = rotDetailsData.ROTproblemRecomm;
         rotDetailsData.ROTthresholdVal = rotDetailsData.ROTproblemThreshold;
        }
        else if( compWarning ) {
         rotDetailsData.ROTthreshold = ROA_NLS_CONST.ROT_WARNING_THRESHOLD;
         rotDetailsData.ROTrecomm = rotDetailsData.ROTwarningRecomm;
         rotDetailsData.ROTthresholdVal = rotDetailsData.ROTwarningThreshold;
        }
        else {
         rotDetailsData.ROTthreshold = ROA_NLS_CONST.ROT_WARNING_THRESHOLD;
         rotDetailsData.ROTrecomm = " ";
         rotDetailsData.ROToperator = noMatch;
         rotDetailsData.ROTthresholdVal = rotDetailsData.ROTwarningThreshold;
        }

         // extract column names from ROT expression
         ArithExpr arithExpr = new ArithExpr( rotDetailsData.ROTexpr );
         arithExpr.parse();
         // Each symbol of the ROT expression becomes a name/value pair taken from the result
         // attributes. Every symbol must appear there, because Hashtable.put throws on a null
         // value and the catch below then skips the remaining steps.
         AbstractList symbols = arithExpr.getSymbols();

         // add column names and respective values to RotDetails
         Hashtable hTab = guiEntity.getAttributes();

         Vector vColNames = new Vector();
         rotDetailsData.ROTexprColumns = new Vector();

         for( Iterator iter = symbols.iterator(); iter.hasNext(); ) {

           String colName = (String) iter.next();
           Hashtable htCol = new Hashtable();
           htCol.put(ROA_NLS_CONST.ROT_COL_NAME, colName);

           Object colVal = hTab.get( colName );
           htCol.put(ROA_NLS_CONST.ROT_COL_VALUE, colVal);

           rotDetailsData.ROTexprColumns.addElement(htCol);
         }

        // Add mandatory additional columns
        rotDetailsData.ROTaddColumns = new Vector();
        // The same rule holds for the mandatory columns named by the ROT analyzer.
        Vector acNames = roaModel.getRotAnalyzer().getAdditionalColumnNames();

        for( Iterator iter = acNames.iterator(); iter.hasNext(); ) {

           String colName = (String) iter.next();

           Hashtable htCol = new Hashtable();
           htCol.put(ROA_NLS_CONST.ROT_COL_NAME, colName);

           Object colVal = hTab.get( colName );
           htCol.put(ROA_NLS_CONST.ROT_COL_VALUE, colVal );

           rotDetailsData.ROTaddColumns.addElement(htCol);
        }

          // User-chosen columns come from the comma-separated, trimmed
          // dialog.additionalMatrixCols. Unlike the loops above, a missing value becomes an empty
          // string. filterCols is not created here, so ROTDetailsDataExt must provide it.
          String ac = dialog.additionalMatrixCols;

          // Search user-defined additional column token list
          if( ac != null ) {

           StringTokenizer st = new StringTokenizer(ac, ",");
           while( st.hasMoreTokens() ) {
             String colName = st.nextToken().trim();
             Hashtable htCol = new Hashtable();
             htCol.put(ROA_NLS_CONST.ROT_COL_NAME, colName);
             Object o = guiEntity.getAttributes().get( colName );
             if( o != null )
               htCol.put(ROA_NLS_CONST.ROT_COL_VALUE, o );
             else
               htCol.put(ROA_NLS_CONST.ROT_COL_VALUE, "" );

             rotDetailsData.filterCols.addElement(htCol);
           }
          }

      }
      catch(Exception e){
        ROA_Model.sendToLog(1, e.getMessage());
      }

      // ROTDetails is built from the data before the RR_ text fields are reread below; its labels
      // are then set directly.
      ROTDetails rotDetails = null;

      try {
        rotDetails = new ROTDetails(rotDetailsData);
      }
      catch( Exception e ) {
        ROA_Model.sendToLog(1, e.getMessage());
      }

      try {
        // Description, expression and both recommendations are reread from the ROT definition
        // entity.
        rotDetailsData.ROTdescr = guiRotRot.getString("RR_DESCRIPTION");
        rotDetailsData.ROTexpr = guiRotRot.getString("RR_VALUE_EXPR");
        rotDetailsData.ROTwarningRecomm = guiRotRot.getString("RR_WARNING_RECOMM");
        rotDetailsData.ROTproblemRecomm = guiRotRot.getString("RR_PROBLEM_RECOMM");
      }
      catch(Exception e){
        ROA_Model.sendToLog(1, e.getMessage());
      }

      // update value expression results and attention in rotDetailPanel
      rotDetails.labelROTDescrText.setText( rotDetailsData.ROTdescr );
      rotDetails.labelROTValVal.setText( rotDetailsData.ROTexprVal );

      ROA_Model.sendToLog(2, "before: " + rotDetails.jtextAreaROTValExpr.getText());

      rotDetails.jtextAreaROTValExpr.setText( rotDetailsData.ROTexpr );

      // valExp reads value, operator, threshold and threshold label separated by two spaces, e.g.
      // 95,5  >  90 followed by the problem label in parentheses.
      String valExp = rotDetailsData.ROTexprVal + "  " + rotDetailsData.ROToperator +
                       "  " + rotDetailsData.ROTthresholdVal + " (" + rotDetailsData.ROTthreshold + ")";
      rotDetails.labelROTValVal = new JTextField( valExp );

      // set "Recommendation" text according to current threshold value
      if( compWarning )
        rotDetailsData.ROTrecomm = rotDetailsData.ROTwarningRecomm;

      // This runs after the warning assignment, so the problem recommendation wins when both flags
      // are set. With neither flag set, a single space is stored.
      if( compProblem )
        rotDetailsData.ROTrecomm = rotDetailsData.ROTproblemRecomm;

      if( (!compWarning) && (!compProblem) )
        rotDetailsData.ROTrecomm = " ";

      ROA_Model.sendToLog(2, "after: " + rotDetails.jtextAreaROTValExpr.getText());

    } // end if( guiEntity != null )

    // rotDetailsData is still null here when roaModel.inspect returned null, which callers treat
    // as no details.
    return( rotDetailsData );
  }

  /**
   * Puts the title in grid row 0 and the table's scroll pane in row 1, which takes all extra space
   * through fill BOTH and weights of 1. initLayouter must run before fillMatrix, because it
   * creates the listener that fillMatrix registers and the layout that fillMatrix asks for.
   */
  public void init(Vector vTableData, String layoutSpec) throws PMInternalException, SAXException {
    setLayout ( new GridBagLayout() );

    tableData = vTableData;
    ROA_Model.sendToLog(2, "ResultMatrix.init ResultMatrix.tableData - size: " + vTableData.size());

    title = new JLabel(ROA_NLS_CONST.ROT_ATT_BY_TS);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.anchor = c.NORTHWEST;
    c.ipady = 6;
    c.insets = new Insets(0, 0, 0, 0);
    add( title, c );

    theLayouter = new Layouter( this, this );
    initLayouter(layoutSpec);

    this.setSize( 1278, 720 );
    scrollPane = theLayouter.getScrollPane("ROA_CL_ACCT");
    scrollPane = fillMatrix(vTableData);
    c.gridx = 0;
    c.gridy = 1;
    c.anchor = c.NORTHWEST;
    c.fill = c.BOTH;
    c.weightx = 1;
    c.weighty = 1;
    c.ipady = 6;
    c.insets = new Insets(0, 0, 0, 0);
    add( scrollPane, c );
    setRequestFocusEnabled(true);
  }

  /**
   * Creates the shared EventHandler and registers layoutSpec under the name ROA_CL_ACCT with this
   * panel's renderer; fillMatrix later looks the layout up by that name.
   */
  public void initLayouter(String layoutSpec) throws PMInternalException, SAXException {
    theEventHandler = new EventHandler();
    theLayouter.addLayout("ROA_CL_ACCT", layoutSpec, resultMatrixTableCellRenderer);
  }

  public void keyPressed(KeyEvent evt) { }

  public void keyReleased(KeyEvent evt) { }

  public void keyTyped(KeyEvent evt) { }

  /** Map ROT name to ROT Object Id
   */
  protected void mapRotName2ObjId() throws Exception {

    // For each id in queryObjectIds, asks dialog.dispatcher for the ROT definition and reads
    // RR_NAME. Entries accumulate across calls, and a repeated id or name simply overwrites. Any
    // dispatcher failure propagates to the caller, which reports it and carries on.
    Long id = null;
    String rotName = null;

    for( Iterator iter = queryObjectIds.iterator(); iter.hasNext(); ) { // ROT ids

      id = (Long) iter.next();
      rotName = (dialog.dispatcher.inspect( dialog.guiInitEntity.getPwhModelId(),
                                            dialog.guiInitEntity.getChildModelId(), id)
                                            ).getString("RR_NAME");
      ROA_Model.sendToLog(2, "\n-->" + rotName);

      Hashtable ht = new Hashtable();
      rotName2id.put(rotName, id);
      id2ROTName.put(id, rotName);
    }
  }

  /**
   * Maps each row-id value of row to the rowId column it came from, the shape getROTDetails
   * expects: column C1 holding R1 gives R1 -> C1. Every column in rowIdColumnNames must have a
   * value in row, since Hashtable rejects null keys. Two columns holding the same value leave only
   * the later one.
   */
  protected Hashtable mapRowId2Table(Hashtable row) {
  
    Hashtable rowIdHTab = new Hashtable();

    ROA_Model.sendToLog(2, "mapRowId2Table entered." );
    ROA_Model.sendToLog(2, "mapRowId2Table: rowIdColumnNames -> " + rowIdColumnNames.toString());
    
    for( Iterator iter = rowIdColumnNames.iterator(); iter.hasNext(); ) {
    
      String tmpColName = (String) iter.next();
      rowIdHTab.put( row.get(tmpColName), tmpColName );
    }

    return( rowIdHTab );
  }

  /**
   * Maps each included row of the result matrix to its row identifiers.
   * 
   * @param dataColumn
   * 	the index of the column of interest.
   */
  public void mapRowIndex2Id( int dataColumn ) {

    // i counts the included rows, so after the clear below it is always the next free position in
    // rowIndex2Id.
    int i = -1;

    rowIndex2Id.removeAllElements();

    for( int j = 0; j < resultMatrixTable.getRowCount(); ++j ) {

      // Check for selection criterion and add matrix row if condition is met
      // (according to the current filter state).
      String attention = (String) resultMatrixTable.getValueAt( j, dataColumn );
      if( toBeIncluded( attention )) {
        i += 1;
        Vector row = new Vector();

        // j indexes both the JTable and tableData, so the table's row order has to match
        // tableData.
        Hashtable hTab = (Hashtable) tableData.elementAt( j );
        // For the first included row, only the columns present are stored, and numRowIds ends as
        // their count. Later rows store every column, with null where a column is missing.
        if( i == 0 ) {
          // Special case for column names representing the rowIds at run-time
          // of the ROT table. In order to make the mapping row index to rowId
          // possible, we must check for pairs of keys/column names also present in
          // the data item.

          for( Iterator iter = rowIdColumnNames.iterator(); iter.hasNext(); ) {
            String s = (String) iter.next();
            if( hTab.containsKey( s )) {
              row.addElement( hTab.get( s ));
            }
            numRowIds = row.size();
          }
          rowIndex2Id.add( i, row );
        } else {
          for( Iterator iter = rowIdColumnNames.iterator(); iter.hasNext(); ) {
            String s = (String) iter.next();
            row.addElement( hTab.get( s ));
          }
          rowIndex2Id.add( i, row );
        }
      }
    }
    ROA_Model.sendToLog( 2, "\nrowIndex2Id built in ResultDialog.buildRowIndex2Id. Size is " +
                             rowIndex2Id.size() );
  }

  /**
   * Maps the included matrix row at the given index to its row identifiers.
   * 
   * @param index
   * 	the index of the included row.
   * @param row
   * 	the data of the row.
   */
  public void mapRowIndex2IdAt( int index, Hashtable row ) {

    // Vector.add(index, ...) inserts, so index may be at most the current size.
    // columnSelectionChanged calls this with 0, 1, 2 and so on after clearing rowIndex2Id, which
    // amounts to appending.
    Vector rowFlds = new Vector();

    // Index 0 keeps only the columns present and sets numRowIds from their count. Other indexes
    // store every column, with null for a missing one.
    if( index == 0 ) {

      // Special case for column names representing the rowIds at run-time
      // of the ROT table.

      for( Iterator iter = rowIdColumnNames.iterator(); iter.hasNext(); ) {
        String s = (String) iter.next();
        if( row.containsKey( s )) {
          rowFlds.addElement( row.get( s ));
        }
        numRowIds = rowFlds.size();
      }
      rowIndex2Id.add( index, rowFlds );
    } else {
      for( Iterator iter = rowIdColumnNames.iterator(); iter.hasNext(); ) {
        String s = (String) iter.next();
        rowFlds.addElement( row.get( s ));
      }
      rowIndex2Id.add( index, rowFlds );
    }
  }

  /**
   * Returns the resultMatrixTable.
   * 
   * @return JTable
   */
  public JTable resultMatrixTable() {
    return resultMatrixTable;
  }

  /**
   * Collects the values of the rowId columns present in hTab, in rowIdColumnNames order, skipping
   * absent ones. It replaces the rowId field and returns that same Vector.
   */
  protected Vector rowIdOfMatrixRow(Hashtable hTab) {
    rowId = new Vector();

    for( Iterator iter = rowIdColumnNames.iterator(); iter.hasNext(); ) {
      String s = (String) iter.next();
      if( hTab.containsKey( s )) {
        rowId.addElement( hTab.get( s ));
      }
    }
    return(rowId);
  }

  /**
   * Decides whether an attention value passes dialog.filterState: 0 keeps everything, 1 keeps
   * WARNING or PROBLEM, 2 keeps PROBLEM, and any other state keeps nothing. Under states 1 and 2 a
   * null attention throws NullPointerException.
   */
  protected boolean toBeIncluded(String attention) {


    boolean include = false;

    switch( dialog.filterState ) {
      case 0: // show all
        include = true;
        break;
      case 1: // show warning and problem
        if( attention.equals(ROA_NLS_CONST.ROT_COMP_WARNING) ||
            attention.equals(ROA_NLS_CONST.ROT_COMP_PROBLEM)) {
            include = true;
        }
        else
          include = false;
        break;
      case 2: // show only problem
        if( attention.equals( ROA_NLS_CONST.ROT_COMP_PROBLEM ))
          include = true;
        else
          include = false;
        break;
    }
    return(include);
  }

  // nested class
  private class EventHandler implements ListSelectionListener, TableColumnModelListener {

    /**
     * This handler is registered on both the selection model and the column model of
     * resultMatrixTable; only columnMoved, columnSelectionChanged and valueChanged act.
     */
    public void columnAdded(TableColumnModelEvent evt) { }

    public void columnMarginChanged(ChangeEvent evt) { }

    public void columnRemoved(TableColumnModelEvent evt) { }

    /**
     * Undoes every column move by moving the column back from toIndex to fromIndex. The handler
     * detaches itself first, because moveColumn fires columnMoved again and would otherwise undo
     * its own undo, and reattaches afterwards.
     */
    public void columnMoved(TableColumnModelEvent evt) {
      breakPointCM();
      resultMatrixTable.setColumnSelectionAllowed( false );
      resultMatrixTable.getColumnModel().removeColumnModelListener(theEventHandler);
      resultMatrixTable.moveColumn(evt.getToIndex(), evt.getFromIndex());
      resultMatrixTable.getColumnModel().addColumnModelListener(theEventHandler);
      resultMatrixTable.setColumnSelectionAllowed( true );
    }

  // column selection: column details for the selected ROT
  public void columnSelectionChanged(ListSelectionEvent evt) {
		
    // For a timestamp column, the event is passed on to valueChanged. For a ROT column, it lists
    // the timestamp and attention of each row passing the filter, takes the first entry whose
    // attention is not n/a, maps it to its viewAll row and row ids, fetches details through
    // getROTDetails and replaces notebook tab 3 with a new ColumnDetails. Exceptions are wrapped
    // in PMInternalException and passed to dialog.theOwner.
    try { // try

      ROA_Model.sendToLog(2, "\nResultMatrix.columnSelectionChanged entered...");

      // Events from a selection that is still changing are skipped; only the final event is
      // processed.
      if( evt.getValueIsAdjusting() ) // required for single selection within multiple
          return; // selection model.

      breakPointC();

      int selectedColumn = -1;
      int firstIndex = -1, lastIndex = -1, selectedRow = -1;
      int columnIndex = 0;
      int firstIndx = 0, lastIndx = 0;

      ROTDetailsData columnDetailsData = null;

      selectedColumn = resultMatrixTable.getSelectedColumn();
      firstIndex = evt.getFirstIndex();
      lastIndex = evt.getLastIndex();
      selectedRow = resultMatrixTable.getSelectedRow();

      String column = resultMatrixTable.getColumnName(selectedColumn);
      // A column listed in dialog.additionalMatrixCols produces an error message, but processing
      // continues.
      checkSelectedColumn(column);

      ROA_Model.sendToLog( 2, "\nNumber of displayed rows in result matrix: " + resultMatrixTable.getRowCount() + "\n" );

      // TSTAMP_COL becomes the index of INTERVAL_TSTAMP for STAT or INTERVAL_TIME for ACCT. It
      // stays 0 when neither type matches or the column is absent.
      int TSTAMP_COL = 0;
      for( int i = 0; i < resultMatrixTable.getColumnCount(); i++ ) {
        if( roaType.equals( "STAT" )) {
          if( resultMatrixTable.getColumnName( i ).equals( "INTERVAL_TSTAMP" ))
            TSTAMP_COL = i;  

        }
        if( roaType.equals( "ACCT" )) {
          if( resultMatrixTable.getColumnName( i ).equals( "INTERVAL_TIME" ))
            TSTAMP_COL = i;
        }
      }

      if( selectedColumn == TSTAMP_COL ) {
        ROA_Model.sendToLog(2, "columnSelectionChanged for Timestamp column" );
      }

      ROA_Model.sendToLog(2, "\n\n>> columnSelectionChanged >> selected row:    " + selectedRow + ", selected column: " + selectedColumn +
               ", first: " + firstIndex + ", last: " + lastIndex);

      // A failure to build the name maps is reported but does not stop the handler; rotName2id may
      // then lack the column.
      try {
        mapRotName2ObjId();
      } catch (Exception e) {
        ROA_Model.sendToLog(2, e.getMessage() );
        dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
      }

      breakPointC();

      // Matched by name ignoring case, independent of roaType.
      if( column.equalsIgnoreCase("INTERVAL_TSTAMP") || column.equalsIgnoreCase("INTERVAL_TIME") ) {
        // time stamp column: handled as row selection
				
        breakPointC();
				
        theEventHandler.valueChanged (evt);
      } else { // column name <> TIMESTAMP_COL --> set up column details

        // store selected ROT name and column
        selectedROTName = column;
        selectedRotColumn = selectedColumn;

        Iterator iter = null;
        String    attention;
        Vector    byTStampAtt = null;
        Hashtable xTStampAtt = new Hashtable();
        int idCt = -1;

        if( !evt.getValueIsAdjusting() ) {
          // Create the current table data index
          breakPointC();
          byTStampAttTable.removeAllElements();

          // Reinitialize index table rowIndex2Id
          rowIndex2Id.removeAllElements();

          // Included rows get consecutive idCt values, so entry k of byTStampAttTable and of
          // rowIndex2Id describe the same row. The JTable row i is looked up in tableData at the
          // same index.
          for( int i = 0; i < resultMatrixTable.getRowCount(); ++i ) {
            attention = (String) resultMatrixTable.getValueAt( i, selectedColumn );
            if( toBeIncluded( attention )) {

              ++idCt;

              // Add row to by time stamp attention table according to selection criterion
              byTStampAtt = new Vector();

              xTStampAtt = new Hashtable();
              xTStampAtt.put(ROA_NLS_CONST.ROT_TSTAMP, 
                   resultMatrixTable.getValueAt( i, TSTAMP_COL ));
              xTStampAtt.put(ROA_NLS_CONST.ROT_ATTENTION, 
                   resultMatrixTable.getValueAt( i, selectedColumn ));
              byTStampAttTable.addElement( xTStampAtt );

              // Map id of associated ResultDialog row and push onto rowIndex2Id
              Hashtable resDHTab = (Hashtable) tableData.elementAt( i );
              mapRowIndex2IdAt( idCt, resDHTab );

            } // end if( toBeIncluded( attention ))

          } // end for( int i = 0; i < resultMatrixTable.getRowCount(); ++i )
          ROA_Model.sendToLog(2, "\nrowIndex2Id built in columnSelectionChanged. Size is " + rowIndex2Id.size());
        }
        else
          ROA_Model.sendToLog(2, "\n\nSelection Model adjusting ...");
				
        breakPointC();

        // Get ROT details and column value details for the first row which contains an attention value
        // for the selected table characteristic at selection time.

        boolean found = false;
        idCt = 0;
				
        iter = byTStampAttTable.iterator();
				
        breakPointC();

        // idCt ends at the first entry whose attention is not ROT_COMP_NA; for example, attentions
        // n/a, n/a, OK give idCt 2.
        while( iter.hasNext() && (found == false) ) {
          xTStampAtt = (Hashtable) iter.next();
          String attentionValue = (String)
            xTStampAtt.get(ROA_NLS_CONST.ROT_ATTENTION);
          if( !attentionValue.equals(ROA_NLS_CONST.ROT_COMP_NA) ) {
            found = true;
          } else
            ++idCt;
        } // end while( iter.hasNext() && (found == false) )

        // No such entry means nothing to detail: message 4102 is shown and no tab changes.
        if( found == false ) {
          ROA_Model.sendToLog(1, "Column details not available for the current view." );
          dialog.showErrorMessageBox(4102);
          return;
        }

        // The row ids of that entry are kept in the rowId field; the row-id map for the query
        // comes from the viewAll row below.
        rowId = (Vector) rowIndex2Id.elementAt(idCt);

        // treatment for filtering first row found
        // the display row number (resultMatrixTable) is mapped to a row number
        // (tableDataIndex) in viewAll (ROTAnalysisDialog)

        // set tableDataIndex and currentTableData
        buildTableDataIndex( dialog.filterState );
        // buildTableDataIndex runs first so that tableDataIndex follows the ROT just stored in
        // selectedROTName. Under filter 0, entry idCt is idCt itself. Under filters 1 and 2, both
        // lists count rows in which the selected ROT has attention, so their k-th entries match
        // when the table rows follow viewAllTableData.
        int currRow = ((Integer)tableDataIndex.elementAt(idCt)).intValue();

        Hashtable mapResultDialogTable = new Hashtable();
        Hashtable rowIdHTab = new Hashtable();

        mapResultDialogTable = (Hashtable) dialog.viewAllTableData.elementAt(currRow);
        rowIdHTab = mapRowId2Table(mapResultDialogTable);


        // try to get details for the associated ROT

        columnDetailsData = null;

        // rotId is null when mapRotName2ObjId gave the column name no entry; then no details are
        // fetched and the handler returns below.
        Long rotId = (Long) rotName2id.get(column);
        ROA_Model.sendToLog(2, "\ngetROTDetails(" + rotId + ", " + rowId.toString() + ")");

        breakPointC();

        if( rotId != null ) {
	  try {
	    columnDetailsData = getROTDetails( rotId, rowIdHTab );
											
	  } catch (Exception e) {
	    dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
	  }
        }

        if( columnDetailsData == null ) {
          ROA_Model.sendToLog(2, "no ROT details available, request ignored");
          return;
        } else { // column details are available
          try {
            resultPanel.columnDetails = new ColumnDetails( column, byTStampAttTable, columnDetailsData,
                                                           dialog.resultMatrix, idCt );
          } catch(Exception e) {
            dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
          }
        }

        // add columnNames (ROT_COLUMNS) to columnDetailsPanel
        resultPanel.columnDetails.rotDetails.scrollPaneROTColumns =
                resultPanel.columnDetails.rotDetails.rotColumnsLayouter.getScrollPane("ROA_ROT_COLUMNS", columnDetailsData.ROTexprColumns);

        // Tab 3 is removed and the new panel is inserted at the same index, so the notebook needs
        // at least four tabs. The tab is then selected and focus moves to its by-timestamp table,
        // whose next focus target is the dialog's cancel button.
        resultPanel.resultNotebook.removeTabAt( 3 );
        resultPanel.columnDetails.columnDetailsLeft.byTSTable.setNextFocusableComponent( dialog.getPanelButton().buttonCancel );
        resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_COL_DETAILS, null, resultPanel.columnDetails, null, 3);
        resultPanel.validate();
        resultPanel.repaint();
        resultPanel.resultNotebook.setSelectedIndex( 3 );

        // ROA ROT filter
        buildTableDataIndex( dialog.filterState );

        resultPanel.resultNotebook.setNextFocusableComponent(resultPanel.columnDetails.columnDetailsLeft.byTSTable);
        resultPanel.columnDetails.columnDetailsLeft.byTSTable.requestFocus();
      } // end else column name <> TIMESTAMP_COL
    } catch (Exception e) {
      dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
    }
  }

  // valueChanged for ROT DETAILS
  public void valueChanged(ListSelectionEvent evt) {
		
    // Only a selection in the timestamp column, INTERVAL_TSTAMP or INTERVAL_TIME by name, produces
    // row details. It lists each ROT's attention for the row, picks the first ROT in name order
    // whose attention passes the filter and is not n/a, fetches its details and replaces notebook
    // tab 2 with a new RowDetails. Selections in other columns only refresh the name maps.
    ROA_Model.sendToLog(2, "\nvalueChanged entered...");

    if( evt.getValueIsAdjusting() ) // required for single selection within multiple
        return; // selection model.

    int selectedColumn = -1;
    int firstIndex = -1, lastIndex = -1, selectedRow = -1;
    int columnIndex = 0;
    int firstIndx = 0, lastIndx = 0;
    ROTDetailsDataExt   rowDetailsDataExt = null;

    // Row and column are read from the table, not from the event, so calls forwarded from
    // columnSelectionChanged still see the current cell.
    selectedColumn = resultMatrixTable.getSelectedColumn();
    firstIndex = evt.getFirstIndex();
    lastIndex = evt.getLastIndex();
    selectedRow = resultMatrixTable.getSelectedRow();

    String column = resultMatrixTable.getColumnName(selectedColumn);
    ROA_Model.sendToLog(2, "\nNumber of displayed rows in result matrix: " + resultMatrixTable.getRowCount() + "\n" );

    int TSTAMP_COL = 0;
    for( int i = 0; i < resultMatrixTable.getColumnCount(); i++ ) {
      if( roaType.equals( "STAT" )) {
        if( resultMatrixTable.getColumnName( i ).equals( "INTERVAL_TSTAMP" ))
          TSTAMP_COL = i;  

      }
      if( roaType.equals( "ACCT" )) {
        if( resultMatrixTable.getColumnName( i ).equals( "INTERVAL_TIME" ))
          TSTAMP_COL = i;
      }
    }

    ROA_Model.sendToLog(2, "\n\n>> valueChanged >> selected row:    " + selectedRow + ", selected column: " + selectedColumn +
            ", first: " + firstIndex + ", last: " + lastIndex);

    try {
     mapRotName2ObjId();
    } catch (Exception e) {
     ROA_Model.sendToLog(1, e.getMessage() );
     dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
    }

    if( column.equalsIgnoreCase("INTERVAL_TSTAMP") || column.equalsIgnoreCase("INTERVAL_TIME") ) {
      // row details

      // set up row details for the selected row
      if( selectedRow >= 0 ) {
				
        ROA_Model.sendToLog(2, "\nselected row: " + selectedRow + " - timestamp: " +
		resultMatrixTable.getValueAt(selectedRow, selectedColumn));
				
        selectedTimeStamp = (String) resultMatrixTable.getValueAt(selectedRow, selectedColumn);
        selectedRowIndex = selectedRow;
				
        // selectedRow indexes tableData directly, as in the other handlers.
        Hashtable resultTable = (Hashtable) tableData.elementAt(selectedRow);
        rowId = new Vector();
        rowId = rowIdOfMatrixRow(resultTable);
        numRowIds = rowId.size();
				
        // set up attention table by ROT
        int rotCt = 0;
        String attention;
        byROTData.removeAllElements();

        String rot = null;

        breakPointR();
        try {
          // byROTData follows queryObjectIds order and holds only the ROTs whose attention passes
          // the filter; each id costs one dispatcher lookup. A failure partway through keeps the
          // rows built so far.
          for( Iterator iter = queryObjectIds.iterator(); iter.hasNext(); ) {
            Long id = (Long) iter.next();
            rot = (dialog.dispatcher.inspect( dialog.guiInitEntity.getPwhModelId(),
                                              dialog.guiInitEntity.getChildModelId(), id)
                                              ).getString("RR_NAME");
            ROA_Model.sendToLog(2, "\n-->" + rot);

            Hashtable byROTRow = new Hashtable();
            byROTRow.put(ROA_NLS_CONST.ROT_NAME, rot);
            attention = (String) resultTable.get(rot);
            if( toBeIncluded( attention )) {
              byROTRow.put(ROA_NLS_CONST.ROT_ATTENTION, attention);
              byROTData.addElement(byROTRow);
              rotCt++;
            }
          }
        } catch (Exception e) {
          ROA_Model.sendToLog(1, e.getMessage() );
          dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
        }

        Long contextRotId = null;

        // Check if we can map the row to any ROT which is associated to the accounting model.
        rot = ROA_NLS_CONST.ROT_COMP_NA;

        breakPointR();
        // The same ids are walked by name through id2ROTName, which relies on the maps that
        // mapRotName2ObjId has just filled.
        Iterator olIterator = queryObjectIds.iterator();
        Vector   rotNameList = new Vector();
        String     rotName;

        // Collect the ROT names of the query object ids and sort them.
        while( olIterator.hasNext() ) {
          contextRotId = (Long) olIterator.next();
          rotNameList.add((String) id2ROTName.get(contextRotId));
        }
        breakPointR();
        // The names are sorted, so rotDetailsCtr is a position in alphabetical order, not in
        // queryObjectIds order; the by-ROT table shows its rows sorted by name.
        Collections.sort( rotNameList );
        olIterator = rotNameList.iterator();
        contextRotId = null;

        // Search for a row column ne 'n/a'
        rotCt = 0;
        // Example under filter 0: sorted names A, B and C with attentions n/a, OK and PROBLEM give
        // rotDetailsCtr 1 and the details of B.
        int rotDetailsCtr = -1;
        // The loop stops at the first ROT whose attention is not n/a. Each name needs a non-null
        // value in resultTable. Only ROTs the filter keeps in byROTData are counted.
        while( olIterator.hasNext() && (rotDetailsCtr < 0) ) {
          rotName = (String) olIterator.next();
          attention = (String) resultTable.get(rotName);
          if( toBeIncluded( attention ) == false )
            continue;
          if( attention.equals(ROA_NLS_CONST.ROT_COMP_NA) == false ) {
            rotDetailsCtr = rotCt;
            contextRotId = (Long) rotName2id.get(rotName);
            rot = rotName;
          }
          rotCt++;
        }

        // No ROT with a value means message 4103 is shown and the tab stays unchanged.
        if( rotDetailsCtr < 0 ) {
          ROA_Model.sendToLog(1, "Row details not available for the current view." );
          dialog.showErrorMessageBox(4103);
          return;
        }

        // The map is stored in the rowIdHTab field, so it remains after this event.
        Hashtable xRowIdHTab = new Hashtable();
        xRowIdHTab = mapRowId2Table(resultTable);
        rowIdHTab = xRowIdHTab;
        ROA_Model.sendToLog(2, "rowIdHTab changed to " + rowIdHTab.toString());

        ROA_Model.sendToLog(2, "\ngetROTDetails(" + contextRotId + ", " + rowId.toString() + ")");
        breakPointR( );
        try {
          rowDetailsDataExt = getROTDetails( contextRotId, rowIdHTab );
        } catch (Exception e) {
          ROA_Model.sendToLog(1, "ResultMatrix.valueChanged: " + e.getMessage() );
          dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
        }

        // Null means getROTDetails found no VALUE or threw; the tab is left as it is.
        if( rowDetailsDataExt == null ) {
          ROA_Model.sendToLog(2, "no ROT details available, valueChanged request ignored");
          return;
        }

        try {
          breakPointR();
          // rotDetailsCtr is passed along as the position of the detailed ROT among the included
          // ROTs in name order.
          resultPanel.rowDetails = new RowDetails(selectedTimeStamp, byROTData, rowDetailsDataExt,
                                                  dialog.resultMatrix, rotDetailsCtr );
          breakPointR();
        } catch(Exception e) {
          dialog.theOwner.handleExceptionPublic(new PMInternalException(e));
        }

        // Same replacement as for column details, here at tab index 2, so the notebook needs at
        // least three tabs.
        resultPanel.resultNotebook.removeTabAt( 2 );
        resultPanel.rowDetails.rowDetailsLeft.byROTTable.setNextFocusableComponent( dialog.getPanelButton().buttonCancel );
        resultPanel.resultNotebook.insertTab(ROA_NLS_CONST.ROT_ROW_DETAILS, null, resultPanel.rowDetails, null, 2);
        resultPanel.validate();
        resultPanel.repaint();
        resultPanel.resultNotebook.setSelectedIndex(2);
        resultPanel.resultNotebook.setNextFocusableComponent(resultPanel.rowDetails.rowDetailsLeft.byROTTable);
        resultPanel.rowDetails.rowDetailsLeft.byROTTable.requestFocus();
        return;
      } // end if( selectedRow >= 0 )
      // Reached only when the timestamp column is selected with no row selected, for example after
      // the selection is cleared.
      ROA_Model.sendToLog(2, "ResultMatrix$EventHandler.valueChanged() -- column details --- should not be entered" );
    }
	} // end valueChange(ListSelectionEvent)


  } // end nested class definition eventHandler

} // end theClass
