/*
 * Builds the left side of the row details view: the selected timestamp, a pane of additional
 * matrix columns, and a table of ROT names with their attention values. init lays these out and
 * creates the selection handler. Choosing a ROT row looks up its object id and sends a details
 * request through resultMatrix.getROTDetails. filterView rebuilds the ROT table from the current
 * table row whose row-id values match the selected one, optionally keeping only warnings or
 * problems. It reattaches the handler to the new table. init must run first, because it creates
 * the table, the layouter and the handler that the other methods use.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.xml.sax.SAXException;

public class RowDetailsLeft_Zos extends PWH_RowDetailsLeft {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    protected EventHandler theEventHandler = null;
  
    /**
     * Reacts to the final selection change in the ROT table and asks for details of the chosen ROT
     * for the currently selected matrix row.
     */
    private class EventHandler implements ListSelectionListener{

        public void valueChanged(ListSelectionEvent e) {

            ROTDetailsData rotDetailsData = null;

            try {

                // Intermediate events fire while a selection drag is in progress; only the final
                // one sends a request.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                breakPointbyROT();
                resultMatrix.dialog.getInfoArea().setText( ROA_NLS_CONST.ROA_INF_GET_ROT_DETAILS );
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ROA_Model roaModel = resultMatrix.roaModel;


                ROA_Model.sendToLog(2, "RowDetailsLeft$EventHandler.valueChanged entered");        
                // Makes focus cycle between the ROT table and the result notebook; the end of this
                // method then points the table's next focus at the Cancel button.
                byROTTable.setRequestFocusEnabled(true);
                byROTTable.setNextFocusableComponent(resultMatrix.resultPanel.resultNotebook);
                resultMatrix.resultPanel.resultNotebook.setNextFocusableComponent(byROTTable);

                Hashtable attributes = null;
                // With no selection, the first row is used.
                int rowX = byROTTable.getSelectedRow();
                if (rowX == -1) {
                    rowX = 0;
                }

                int colX = 0;
                // Finds the index of the attention column and reads the ROT name from the other of
                // the first two columns. Example: columns [Name, Attention] set colX to 1, which
                // becomes 0. Columns [Attention, Name] leave colX at 0, which becomes 1. If no
                // column matches, colX stays 0, and column 1 is used.
                for(int i = 0; i < byROTTable.getColumnCount(); i++) {
                    if(byROTTable.getColumnName(i).equals(ROA_NLS_CONST.ROT_ATTENTION)) {
                        colX = i;
                    }
                }
                if(colX == 0) {
                    colX = 1;
                }
                else {
                    colX = 0;
                }

                boolean notEmpty = (byROTTable.getRowCount() > 0);
                if (notEmpty) {
                    // The displayed ROT name is the key for its object id. attributes holds the
                    // matrix row at resultMatrix.selectedRowIndex.
                    Long objectId = (Long)resultMatrix.rotName2id.get(byROTTable.getValueAt(rowX, colX));
                    attributes = (Hashtable)(resultMatrix.dialog.viewAllTableData).elementAt(resultMatrix.selectedRowIndex);

                    Hashtable rowId2Tab = new Hashtable();  
                    // The aim of the following code is to create a hash table with the ROW_ID values as keys and
                    // the table name as value

                    for (Iterator itRidKeys = resultMatrix.rowIdColumnNames.iterator(); itRidKeys.hasNext(); ) {                        
                        String key = (String) itRidKeys.next();                          
                        rowId2Tab.put(attributes.get(key), key);                       
                    }

                    breakPointbyROT();
                    // Requester id 3 marks requests from this table. The row-id map passed is
                    // resultMatrix.rowIdHTab, not the local rowId2Tab.
                    rotDetailsData = resultMatrix.getROTDetails(objectId, resultMatrix.rowIdHTab, 3);
                }
                else {
                    // nothing is dispatched, so no reply resets the cursor
                    setCursor(Cursor.getDefaultCursor());

                    // With an empty ROT table, the old details are cleared, notebook page 2 is
                    // selected, and information message 4104 is shown.
                    resultMatrix.resultPanel.rowDetails.rotDetails.clear();

                    resultMatrix.resultPanel.resultNotebook.setSelectedIndex(2);
                    MessageBox infoDlg = new MessageBox(resultMatrix.dialog.theOwner, resultMatrix.dialog.getMsgBundle(), MessageBox.PWH);
                    infoDlg.showMessageBox(4104, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION);


                }            

            }
            catch (Exception eg){

                // Any failure resets the wait cursor and is reported through the owner's exception
                // handler, so the cursor does not stay busy.
                setCursor(Cursor.getDefaultCursor());
                resultMatrix.dialog.theOwner.handleExceptionPublic(new PMInternalException(eg));

            }
            if (rotDetailsData != null) {
                Vector data = ((ROTDetailsDataExt)rotDetailsData).filterCols;
                try {
                    // The additional matrix columns pane is refreshed only when details data is
                    // present, and its own failures are reported separately.
                    addMatrixColsPane.refresh(data);
                } catch (Exception e1 ) {
                    resultMatrix.dialog.theOwner.handleExceptionPublic(new PMInternalException(e1));
                }
            }

            validate();
            repaint();

            // This reaches the table through the result panel, so it uses whichever table
            // filterView last published there.
            resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.requestFocus();
            resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable.setNextFocusableComponent(resultMatrix.dialog.getPanelButton().buttonCancel);    

        }

    }


    public RowDetailsLeft_Zos() {
        super();
    }


    public RowDetailsLeft_Zos(String s, Vector data, Vector filterCols, int selIndex) throws PMInternalException, SAXException{
        super();
        init(s, data, filterCols, selIndex);
    }


    /**
     * Runs the selection handler directly with the given event; init must have created the handler
     * first.
     */
    public void triggerValueChanged (ListSelectionEvent e) {
        theEventHandler.valueChanged(e);
    }
 
  
    /**
     * Rebuilds resultMatrix.byROTData from the rows of currTableData that match the selected row
     * id. Type 0 keeps every ROT, type 1 keeps ROT_COMP_WARNING or ROT_COMP_PROBLEM, type 2 keeps
     * only ROT_COMP_PROBLEM, and any other type keeps none. The existing data is always cleared
     * first.
     */
    public void filterView (int type, Vector currTableData) {

        ROA_Model.sendToLog(2, new StringBuilder("\nRowDetailsLeft.filterView(").append(type).append("): size of currTableData is ").append(currTableData.size()).toString());
        String compWarning = ROA_NLS_CONST.ROT_COMP_WARNING;
        String compProblem = ROA_NLS_CONST.ROT_COMP_PROBLEM;

        resultMatrix.byROTData.removeAllElements();
        Iterator itCurrTableData = currTableData.iterator();
        String attention;
        ROA_Model.sendToLog(2, new StringBuilder("resultMatrix.rowId: ").append(resultMatrix.rowId).toString());

        int j = 0;
        StringBuffer bufRowId = new StringBuffer("");
        Hashtable rowIdHTabReverse = new Hashtable();

        // swap keys and values in rowIdHTab to have a general form for getting the key and work with it 
        for(Enumeration ridVals = resultMatrix.rowIdHTab.keys(); ridVals.hasMoreElements(); ) {   
            // rowIdHTab maps values to column names; the reverse maps names to values, so the
            // values can be fetched in rowIdColumnNames order.
            String val = (String)ridVals.nextElement();   
            String name = (String)(resultMatrix.rowIdHTab.get(val));
            rowIdHTabReverse.put(name, val);  
        }

        ROA_Model.sendToLog(2, new StringBuilder("\nRowDetailsLeft.filterView(").append(type).append("): rowIdHTabReverse is ").append(rowIdHTabReverse.toString()).toString());


        // concatenate the row id values of the selected row

        for(Iterator itRidFix = resultMatrix.rowIdColumnNames.iterator(); itRidFix.hasNext() ; ) {
            
            Object  obj = itRidFix.next();
            ROA_Model.sendToLog(3, new StringBuilder("l...bufRowId appends ").append((String)obj).toString());
            // Concatenates the selected row's values in column order without separators. Example:
            // columns [A, B] with A→x1 and B→y2 give "x1y2". A missing value appends "null".
            bufRowId.append(rowIdHTabReverse.get(obj));
        }

        if (bufRowId != null) {
            ROA_Model.sendToLog(2, new StringBuilder("look for bufRowId ").append(bufRowId.toString()).toString());
        }      

        // currTableData are the table contents
        for(j = -1; itCurrTableData.hasNext(); ) {  
            
            // j starts at -1 and rises once per row, so j+1 in the log equals the number of rows.
            // An empty currTableData logs 0.
            j++;
            Hashtable currRow = (Hashtable)itCurrTableData.next();
            StringBuffer bufCurrRowId = new StringBuffer("");                  

            for (Iterator itRid = resultMatrix.rowIdColumnNames.iterator(); itRid.hasNext(); ) {
                Object  obj = itRid.next();
                // Built in the same column order as bufRowId, so equal strings mean the same
                // values in the same order.
                bufCurrRowId.append(currRow.get(obj));
            }
            
            if ( bufRowId.toString().equals( bufCurrRowId.toString())) {

                // write the Rot names and attention values into the resultMatrix table 
                ROA_Model.sendToLog(2, new StringBuilder("match found for   ").append(bufCurrRowId.toString() ).toString());
                // Each matching row adds one entry for each ROT name in rotName2id. If several
                // rows match, their entries are all appended.
                for (Enumeration enumROTNames = resultMatrix.rotName2id.keys(); enumROTNames.hasMoreElements(); ) {
                    String rotName = (String)enumROTNames.nextElement();

                    Hashtable byROTTableRow = new Hashtable();              
                    byROTTableRow.put( ROA_NLS_CONST.ROT_NAME, rotName );
                    attention = (String)currRow.get(rotName);
                    byROTTableRow.put(ROA_NLS_CONST.ROT_ATTENTION, currRow.get(rotName));

                    switch (type) {
                        case 0 :
                            resultMatrix.byROTData.addElement(byROTTableRow);
                            break;
                        case 1:
                            // Types 1 and 2 call equals on the attention value, so each ROT name
                            // needs a non-null String in the matching row.
                            if (attention.equals(compWarning) || attention.equals(compProblem)) {
                                resultMatrix.byROTData.addElement(byROTTableRow);
                            }
                            break;
                        case 2 :
                            if (attention.equals(compProblem)) {
                                resultMatrix.byROTData.addElement(byROTTableRow);
                            }
                            break;
                        default:
                            break;
                    } // end of switch(type)
                 } // end of loop over ROT names
            } // end of found
        } // end of loop over currTableData


        ROA_Model.sendToLog(2, new StringBuilder("iteration over ").append(j+1).append( " rows in currTableData completed").toString());

        // reload TableData including empty, but remove listener before and add it again    

        byROTTable.getSelectionModel().removeListSelectionListener(theEventHandler);
        // A new scroll pane and table are made from the filtered data. The listener is removed
        // from the old selection model first and added to the new one, so only the new table sends
        // requests.
        byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT", resultMatrix.byROTData);
        byROTTable = byROTLayouter.getTable("ROA_BY_ROT");
        byROTTable.getSelectionModel().addListSelectionListener(theEventHandler);
        // Publishes the new table through the result panel, which valueChanged uses to restore
        // focus.
        resultMatrix.resultPanel.rowDetails.rowDetailsLeft.byROTTable = byROTTable;


        resultMatrix.resultPanel.validate();
        resultMatrix.resultPanel.repaint();

    }


    public void init(String timeStamp, Vector data, Vector filterCols, int selIndex) throws PMInternalException, SAXException{

        // Grid rows: 0 holds the title and timestamp, 1 the column title, 2 the additional columns
        // pane (weighty 0.4), and 3 the ROT table (weighty 1.0), so most extra height goes to the
        // ROT table.
        ROA_Model.sendToLog(2, new StringBuilder("\nRowDetailsLeft init(").append(timeStamp).append(", \n").append(data.toString()).append(", \n").append(selIndex).append(")").toString());
        GridBagConstraints  constraint;
        this.setLayout(new GridBagLayout());    

        // time stamp

        labelTitle = new JLabel(ROA_NLS_CONST.ROT_SELECTED_TS);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;          
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.insets = new Insets(7, 0, 7, 10); // top, left, bottom, right
        add(labelTitle, constraint);

        labelTimeStamp = new JLabel(timeStamp);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;          
        constraint.anchor = GridBagConstraints.NORTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(7, 0, 7, 10); // top, left, bottom, right
        add(labelTimeStamp, constraint);  

        // matrix cols title

        JLabel labelTitle = new JLabel(ROA_NLS_CONST.ADD_MATRIX_COLS);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;          
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.insets = new Insets(7, 0, 0, 0); // top, left, bottom, right
        add(labelTitle, constraint);

        // matrix cols field
        addMatrixColsPane = new AdditionalMatrixCols(filterCols);
        // The additional columns table is kept out of focus requests, while the ROT table below
        // accepts them.
        addMatrixColsPane.matrixColsTable.setRequestFocusEnabled(false);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 2;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 0.1;
        constraint.weighty = 0.4;      
        constraint.fill = GridBagConstraints.BOTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(0, 0, 20, 10); // top, left, bottom, right
        add(addMatrixColsPane.matrixColsScrollPane, constraint);
       
         
        // ROT Attention table
 
        byROTLayouter = new Layouter(this, this);
        
        byROTLayouter.addLayout( "ROA_BY_ROT", ROA_XML_CONST.BY_ROT_TABLE, null);
        byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT");
        // The second call passes the initial data, and the table is read afterwards so it shows
        // these rows.
        byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT", data);
        byROTTable = byROTLayouter.getTable("ROA_BY_ROT");
        
      
        // sort by the first column once, then disable sorting

        ((SimpleTableModel)byROTTable.getModel()).sortSelectionChanged(byROTTable.getColumnModel().getColumn(0), false);
        ((SimpleTableModel)byROTTable.getModel()).setSortTable(null);
        ((SimpleTableModel)byROTTable.getModel()).getSortHeader().setShowArrow(false);
        
        theEventHandler = new EventHandler();

        // single row selection, no reordering of columns by Drag & Drop
        byROTTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        byROTTable.setColumnSelectionAllowed(false);
        // selIndex must be a valid row; JTable throws IllegalArgumentException otherwise. It is
        // set before the listener is attached, so the initial selection sends no request.
        byROTTable.setRowSelectionInterval(selIndex, selIndex);
        byROTTable.getTableHeader().setReorderingAllowed(false);
 
        byROTTable.getSelectionModel().addListSelectionListener(theEventHandler);
        
        byROTTable.setRequestFocusEnabled(true);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 3;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 0.1;
        constraint.weighty = 1.0;      
        constraint.fill = GridBagConstraints.BOTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(0, 0, 0, 10); // top, left, bottom, right
        add(byROTScrollPane, constraint);


        validate();
        byROTTable.requestFocus();
    }


    /**
     * Returns null until init has run.
     */
    public EventHandler getTheEventHandler() {
        return theEventHandler;
    }

}
