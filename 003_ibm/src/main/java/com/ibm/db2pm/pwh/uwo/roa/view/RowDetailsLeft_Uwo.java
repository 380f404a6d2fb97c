package com.ibm.db2pm.pwh.uwo.roa.view;

import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.roa.view.AdditionalMatrixCols;
import com.ibm.db2pm.pwh.roa.view.PWH_RowDetailsLeft;
import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;
import com.ibm.db2pm.pwh.roa.view.ROA_XML_CONST;
import com.ibm.db2pm.pwh.roa.view.ROTDetailsData;
import com.ibm.db2pm.pwh.roa.view.ROTDetailsDataExt;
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

/**
 * Left side of the row details: the selected time stamp, the additional matrix columns and the
 * by-ROT table of ROT names with their attention verdicts. Selecting a ROT row requests its
 * details.
 */
public class RowDetailsLeft_Uwo extends PWH_RowDetailsLeft {

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor" + "\n5724-F89" + "\n5724-F90"
        + "\n5655-J49" + "\n5655-J50" + "\n5697-H82" + "\n"
        + "\n(C) Copyright Example Vendor 1985, 2009." + "\n";

    /**
     * Handles events from the ListSelectionListener
     *
     * @param e
     */
    public void handleValueChanged(ListSelectionEvent e) {
        ROTDetailsData rotDetailsData = null;
        try{
             if (e.getValueIsAdjusting()) return ; // prevent 2-clicks, one on mouse-down, the other on mouse-up

             breakPointbyROT();

             // set hourglass cursor (since we are about to fetch data from DB)
             resultMatrix.getDialog().getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_ROT_DETAILS);
             setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

             // identifier for tracing
             ROA_Model.sendToLog(2,"RowDetailsLeft_Uwo.handleValueChanged entered") ;

             // needed for accessibility aspects
             byROTTable.setRequestFocusEnabled(true) ;
             // Focus moves from the by-ROT table to the result notebook and back.
             byROTTable.setNextFocusableComponent(resultMatrix.getResultPanel().getResultNotebook());
             resultMatrix.getResultPanel().getResultNotebook().setNextFocusableComponent(byROTTable);

             Hashtable attributes = null;

             int rowX = byROTTable.getSelectedRow() ;
             // check for corner case
             // selected row = -1 means to take the first row
             if (rowX == -1) rowX = 0 ;

             // this is the logical index of the test column
             // the test column contains the value of the name
             // of the rot. Beware that in case the user asked for a column permutation
             // this can have the value 1
             int colX = 0 ;
             boolean notEmpty ;

             // find out the index of the attention column;
             // the other column holds the ROT name
             for( int i = 0; i < byROTTable.getColumnCount(); ++i )
             {
               if( byROTTable.getColumnName(i).equals( ROA_NLS_CONST.ROT_ATTENTION ) )
               {
                 colX = i;
               } // if
             } // for

             // Assumes two columns, the ROT name being in whichever one is not the attention
             // column. Attention at index 1 gives colX 0; attention at index 0, or no attention
             // column at all, gives colX 1.
             if ( colX == 0) colX = 1 ; else colX = 0 ;

             notEmpty = byROTTable.getRowCount() > 0 ;
             if( notEmpty )
             {
               // objectId is null when the cell value is not a key of rotName2id; that case only
               // prints a trace below.
               Long objectId = ( Long )resultMatrix.rotName2id.get( byROTTable.getValueAt( rowX, colX ));
               // The row id comes from the row selected in the result matrix, not from rowX, which
               // only picks the ROT.
               attributes = (Hashtable)resultMatrix.getDialog().getViewAllTableData().elementAt( resultMatrix.getSelectedRowIndex() );
               Hashtable rowId2Tab = new Hashtable();

               Iterator itRidKeys = resultMatrix.getRowIdColumnNames().iterator();
               int num = 0;
               while( itRidKeys.hasNext() )
               {
                 String key = ( String )itRidKeys.next();
                 ++num ;
                 String rowValue = ( String )attributes.get(key);
                 rowValue = String.valueOf(num) + "@" + rowValue ;

                 /* put value with shortened key into the Hashtable */
                 /* the key is the number followed by the value */
                 rowId2Tab.put(rowValue, key.substring(4));
               } // while

               // for debugging
               breakPointbyROT() ;

               if (objectId == null)
               {
                   /* for debugging purposes */
                   (new Throwable()).printStackTrace();
                   // nothing is dispatched, so no reply resets the cursor
                   setCursor(Cursor.getDefaultCursor());
               }
               // The WHERE clause is built from resultMatrix.rowIdHTab, the "n@value" map of the
               // selected matrix row; requester id 3 is passed on as ROT_DETAILS_REQUESTER.
               rotDetailsData = resultMatrix.getROTDetails(objectId, resultMatrix.rowIdHTab, 3);
             } // if
             else
             {
               // row count of by ROT table was 0
               setCursor(Cursor.getDefaultCursor());
               // bring rot.details to empty state
               resultMatrix.getResultPanel().getRowDetails().getRotDetails().clear();
               // select table pane
               resultMatrix.getResultPanel().getResultNotebook().setSelectedIndex(2) ;
               MessageBox infoDlg = new MessageBox(resultMatrix.getDialog().getTheOwner(),resultMatrix.getDialog().getMsgBundle(), MessageBox.PWH);
               infoDlg.showMessageBox(4104,MessageBox.STYLE_OK,MessageBox.ICON_INFORMATION);
             } // else
           } // try
           catch (Exception ex)
           {
               setCursor(Cursor.getDefaultCursor());
               // Any failure above leaves rotDetailsData null, so the filter column refresh below
               // is skipped.
               resultMatrix.getDialog().getTheOwner().handleExceptionPublic(new PMInternalException(ex));
           }

            // Only ROTDetailsDataExt results are expected; another ROTDetailsData subtype would
            // fail the cast.
            if (rotDetailsData != null)
            {
                // If the ROT has been evaluated a second time for details,
                // the content of the encapsulated vector
                // in the AdditionalMatrixCols has to be changed.
                Vector data = ((ROTDetailsDataExt)rotDetailsData).getFilterCols();
                try
                { addMatrixColsPane.refresh(data); }
                catch (Exception ex)
                {
                    // just dump the stack trace
                    ex.printStackTrace();

                    ROA_Exception roaE = new ROA_Exception(ex, "RowDetailsLeft$EventHandler", "handleValueChanged failed.");
                    resultMatrix.getDialog().getTheOwner().handleExceptionPublic(new PMInternalException(roaE));
                }
            }

            validate ();
            repaint ();
            // needed for accessibility aspects
            resultMatrix.getResultPanel().getRowDetails().getRowDetailsLeft().getByROTTable().requestFocus();
            // Tabbing out of the by-ROT table leads to the dialog's Cancel button.
            resultMatrix.getResultPanel().getRowDetails().getRowDetailsLeft().getByROTTable().setNextFocusableComponent(resultMatrix.getDialog().getPanelButton().buttonCancel);
    } // handleValueChanged

    /**
     * The listener for the byROTTable (left side)
     *
     */
    protected EventHandler theEventHandler = null;
    /**
     * One instance is kept so that filterView can remove and re-add the same listener.
     */
    private class EventHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            /* delegate to the handler of the outer class */
            handleValueChanged(e);
        } // valueChanged
    } // EventHandler

    public RowDetailsLeft_Uwo()
    {
        super() ;
    } // RowDetailsLeft_Uwo

    public RowDetailsLeft_Uwo( String s, Vector data, Vector filterCols, int selIndex )
    throws PMInternalException, SAXException
    {
        init (s,data,filterCols,selIndex) ;
    } // RowDetailsLeft_Uwo

    /**
     * filter view
     * @param type: int; 0=Filter_None, 1=Filter_Comp, 2=Filter_Warning
     * @param currTableData
     */
    @Override
    public void filterView(int type, Vector currTableData) {

        // Rebuilds byROTData from every row of currTableData whose row id matches
        // resultMatrix.rowIdHTab, then rebuilds the by-ROT table from it. currTableData must not
        // be null, and types other than 0, 1 and 2 add no entries.
        ROA_Model.sendToLog(2,"\nRowDetailsLeft.filterView("+type+"): size of currTableData is " + currTableData.size() );

        // component verdict: internationalisation
        String compWarning = ROA_NLS_CONST.ROT_COMP_WARNING ;
        String compProblem = ROA_NLS_CONST.ROT_COMP_PROBLEM ;

        // get rid of other entries
        resultMatrix.getByROTData().removeAllElements();

        Iterator itCurrTableData = currTableData.iterator();
        ROA_Model.sendToLog(2,"resultMatrix.rowId: " + resultMatrix.rowId);

        int j = 0 ;

        StringBuffer bufRowId = new StringBuffer("") ;

        // debugging trace
        ROA_Model.sendToLog(2,"\nRowDetailsLeft.filterView("+type+"): rowIdHTab is " + resultMatrix.rowIdHTab.toString());

        // reverse key/values of Hashtable rowIdHTab
        // the new hash table allows key lookup where a table
        // still provides a value lookup
        Hashtable rowIdHTabReverse = new Hashtable() ;
        { // block
          // Beware that, rowIdHTab has also as values the items
          // of numbered keys.
          Enumeration ridVals = resultMatrix.rowIdHTab.keys() ;
          // Inverts "n@value" -> name into name -> value. If two keys map to the same name, only
          // the value Hashtable enumerates last is kept.
          while (ridVals.hasMoreElements())
          {
            String val = ( String )ridVals.nextElement();
            String arg = val.substring( val.indexOf('@')+1 );
            String name = ( String)resultMatrix.rowIdHTab.get(val);
            rowIdHTabReverse.put(name, arg) ;
          } // while
        } // block

        // debugging trace
        ROA_Model.sendToLog(2,"\nRowDetailsLeft.filterView("+type+"): rowIdHTabReverse is " + rowIdHTabReverse.toString());

        // find an ordering for the row id
        int numKeys = rowIdHTabReverse.size();
        Vector vectRowId = new Vector( numKeys )  ;

        // Placeholders make every index valid for setElementAt below, which rejects positions at
        // or beyond the current size.
        for (int i = 0; i < numKeys; i++)
            vectRowId.add("") ;

        // numKeys now holds the highest index.
        --numKeys ; // see below
        for( Enumeration enumeration=rowIdHTabReverse.keys(); enumeration.hasMoreElements(); )
        {
          // the convention in the storage of the rowId values
          // suggests the following piece of code:
          // let ri = "$ROWKEY$_n", n being the number of the row id
          // the total number of row ids is rowIdHTab.size
          // hence ri is found in  position rowIdHTab.size()-1-n

          Object key = enumeration.nextElement() ;
          // Names must be "$ROWKEY$_n" with n in 0..size-1. The first nine characters are skipped
          // unchecked, a non-number throws NumberFormatException, and n out of range gives a bad
          // index. With _0, _1, _2 the positions are 2, 1, 0, so vectRowId holds the values in
          // reverse.
          int x = numKeys - new Integer( key.toString().substring( "$ROWKEY$_".length() ) ).intValue();
          // overwrite position in vector
          vectRowId.setElementAt(rowIdHTabReverse.get( key ), x);
        } // for

        // since its reordered, it looks like an id string
        for (int i = 0; i < vectRowId.size(); i++ )
        {
          // bufRowId only feeds the trace; the match below uses vectRowId.
          bufRowId.append((String)vectRowId.elementAt(i));
          ROA_Model.sendToLog(3,"l...bufRowId appends " + (String)vectRowId.elementAt(i));
        }

        if( bufRowId != null ) ROA_Model.sendToLog(2,"look for bufRowId " + bufRowId.toString());

        j = -1 ;
        // traverse all rows. for each row with id equal to rowid compute the verdict
        while( itCurrTableData.hasNext() ) {
            ++j ; // statistics
            Hashtable currRow = ( Hashtable )itCurrTableData.next() ;
            // find the value of the row id as a vector
            // we need that vector to decide, if this is the requested
            // row.

            Vector vectCurrRowId = new Vector() ;
            // The iterator only counts the row id columns; values are read by the names $ROWKEY$_0
            // upwards, in order.
            Iterator itRid = resultMatrix.getRowIdColumnNames().iterator();
            int i = 0 ;
            while( itRid.hasNext() )
            {
              itRid.next();
              vectCurrRowId.add(currRow.get( "$ROWKEY$_"+String.valueOf(i) ));
              ++i ;
            } // while

            // compare now vectCurrRowId and vectRowId
            boolean same = true ;
            int k = 0 ;
            // Position k of the row meets position size-1-k of vectRowId, undoing the reversal:
            // with _0=A, _1=B, _2=C, vectRowId is [C, B, A] and the row [A, B, C] matches at every
            // k. vectRowId must be at least as long as the row's vector, or the index runs past
            // its end. A null on either side skips that position, so a row whose ids are all null
            // matches.
            for (k = 0; k < vectCurrRowId.size(); k++) {
                // comparison has to proceed like this
                // "1", "2", "3" and currrow "1", "2", "3"
                // 3 2 1  3 2 1 <--- these are the positions
                Object rowIdValue = vectRowId.elementAt(vectCurrRowId.size() - 1 - k);
                Object objCurr = vectCurrRowId.elementAt(k) ;

                // same is true if all primary key values found in this row are identical
                // to those found in the values of the selected matrix row, who is identified by
                // rowIdHTab.
                // investigate the case, that no rowId is given
                if( rowIdValue != null && objCurr != null )
                  same = same && rowIdValue.equals(objCurr) ;
            } // for

            if( !same ){
              ROA_Model.sendToLog(3,"no match found between \n" + vectCurrRowId.toString() + " and \n" + vectRowId.toString());
            }

            // Every matching row appends one entry per ROT name, so several matching rows add the
            // same names more than once.
            if( same ) {
                // for debugging purposes
                ROA_Model.sendToLog(3,"match found for   " + vectCurrRowId.toString());

                // ask the component verdict for the current row
                Enumeration enumROTNames = resultMatrix.rotName2id.keys();
                String rotName;
                while ( enumROTNames.hasMoreElements() ) {
                    rotName = (String)enumROTNames.nextElement();
                    Hashtable byROTTableRow = new Hashtable();
                    byROTTableRow.put(ROA_NLS_CONST.ROT_NAME,rotName);

                    // For filter types 1 and 2 each ROT name needs a String value in the row; a
                    // missing one throws a NullPointerException at equals. Type 0 adds the entry
                    // without reading it.
                    String attention = ( String )currRow.get(rotName) ;

                    byROTTableRow.put(ROA_NLS_CONST.ROT_ATTENTION, currRow.get(rotName) );

                    /*
                       switch( type )
                       {
                           0/Filter_None => add , no matter what verdict
                           1/Filter_Comp => add, if verdict is compProblem or compWarning
                           2/Filter_Warning => add, if verdict is compProblem
                      }
                    */
                    switch( type )
                    {
                    case 0: resultMatrix.getByROTData().addElement(byROTTableRow); break;
                    case 1: if(attention.equals(compWarning) || attention.equals(compProblem))
                    	    	resultMatrix.getByROTData().addElement(byROTTableRow); break;
                    case 2: if(attention.equals(compProblem))
                    	    	resultMatrix.getByROTData().addElement(byROTTableRow); break;
                    }
                } // while
            } // if
        } // while

        // statistics
        ROA_Model.sendToLog(2,"iteration over " + (j+1) + " rows in currTableData completed");

        // The listener is removed before the table is rebuilt and added back after, so there is
        // one registration even if getTable returns the same table. Without re-adding, selections
        // in the new table would not reach handleValueChanged. theEventHandler is set only by
        // init.
        byROTTable.getSelectionModel().removeListSelectionListener(theEventHandler) ;
        byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT", resultMatrix.getByROTData());
        byROTTable = byROTLayouter.getTable("ROA_BY_ROT");
        byROTTable.getSelectionModel().addListSelectionListener(theEventHandler);
        // Publishes the new table, so later lookups through getRowDetailsLeft() reach it.
        resultMatrix.getResultPanel().getRowDetails().getRowDetailsLeft().setByROTTable(byROTTable);
        resultMatrix.getResultPanel().validate();
        resultMatrix.getResultPanel().repaint();
    } // filterView

    /**
     * initializes
     * @param timeStamp
     * @param data
     * @param filterCols
     * @param selIndex
     * @throws PMInternalException
     * @throws SAXException
     */
    @Override
    public void init(String timeStamp, Vector data, Vector filterCols, int selIndex) throws PMInternalException, SAXException {

        // data must not be null; it is dereferenced here for the trace.
        ROA_Model.sendToLog(2,"\nRowDetailsLeft init("+timeStamp+", \n"+ data.toString() +", \n"+ selIndex+")");

        setLayout(new GridBagLayout());

        /* upper title box */
        labelTitle = new javax.swing.JLabel( ROA_NLS_CONST.ROT_SELECTED_TS );
        // Grid rows: 0 holds the title and time stamp, 1 the label for additional columns, 2 the
        // additional columns pane, 3 the by-ROT table. Rows 2 and 3 fill both ways with weighty
        // 0.4 and 1, so the by-ROT table takes the larger share of extra height.
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.insets = new Insets(7, 0, 7, 10);
        add(labelTitle, constraint);

        /* the time stamp value */
        labelTimeStamp = new javax.swing.JLabel( timeStamp);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 0;
        constraint.anchor = GridBagConstraints.NORTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(7, 0, 7, 10);
        add(labelTimeStamp, constraint);

        /* title field for additional matrix columns */
        JLabel labelTitle = new javax.swing.JLabel(ROA_NLS_CONST.ADD_MATRIX_COLS);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.ipady = 6;
        constraint.insets = new Insets(7, 0, 0, 0);
        add(labelTitle, constraint);

        // handleValueChanged later refreshes this pane with the filter columns of each ROT details
        // result.
        addMatrixColsPane = new AdditionalMatrixCols(filterCols);
        addMatrixColsPane.getMatrixColsTable().setRequestFocusEnabled(false);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 2;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.weightx = 0.1;
        constraint.weighty = 0.4;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(0, 0, 20, 10);
        add(addMatrixColsPane.getMatrixColsScrollPane(), constraint);

        /* by ROT table */
        byROTLayouter = new Layouter(this, this);
        byROTLayouter.setPersistenceKey("PWH.ROA.ROTAnalysisDialog.ROW_DETAILS_BY_ROT_TABLE");
        byROTLayouter.addLayout("ROA_BY_ROT", ROA_XML_CONST.BY_ROT_TABLE, null);
        byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT");

        byROTScrollPane = byROTLayouter.getScrollPane("ROA_BY_ROT", data);
        byROTTable = byROTLayouter.getTable("ROA_BY_ROT");

        // reset the sort state and hide the sort arrow
        ((SimpleTableModel) byROTTable.getModel()).sortSelectionChanged(byROTTable.getColumnModel().getColumn(0),false);
        ((SimpleTableModel) byROTTable.getModel()).setSortTable(null);
        ((SimpleTableModel) byROTTable.getModel()).getSortHeader().setShowArrow(false);

        theEventHandler = new EventHandler();
        // Single selection matches handleValueChanged, which reads only getSelectedRow().
        byROTTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        byROTTable.setColumnSelectionAllowed(false);
        // The initial selection is set before the listener is attached, so it does not trigger
        // handleValueChanged. selIndex must lie within the rows of data.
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
        constraint.weighty = 1;
        constraint.fill = GridBagConstraints.BOTH;
        constraint.ipady = 6;
        constraint.insets = new Insets(0, 0, 0, 10);
        add(byROTScrollPane, constraint);

        validate();
        byROTTable.requestFocus();
    } // init

    /**
     * @return Returns the theEventHandler.
     */
    public EventHandler getTheEventHandler() {
        // null until init has run; the no-argument constructor does not call init.
        return theEventHandler;
    }
} // RowDetailsLeft_Uwo
