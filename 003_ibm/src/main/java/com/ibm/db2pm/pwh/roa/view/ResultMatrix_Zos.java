/*
 * Turns rows selected in the result matrix into ROT detail requests, and maps rows to the values
 * of their row-id columns. getROTDetails builds a WHERE clause from a map of row-id values to
 * names, stores it with the ROT object id and dialog model ids on a GUI_Rot entity, and passes
 * that entity to the dialog's transaction dispatcher. The other methods read the inherited
 * rowIdColumnNames list, and they fill rowIndex2Id, numRowIds and rowId, which are shared with the
 * base matrix.
 */
package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_Rot;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Cursor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

public class ResultMatrix_Zos extends PWH_ResultMatrix {


    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";


    /**
     * Builds the request and hands it to dispatcher action 6 with the wait cursor on; the local
     * return value is never assigned here, so the call returns null. Keys of rowId2Tab are row-id
     * values, and values are the names placed before ".ROW_ID". requesterId is stored as
     * ROT_DETAILS_REQUESTER (RowDetailsLeft_Zos passes 3).
     */
    public ROTDetailsDataExt getROTDetails(Long objectId, Hashtable rowId2Tab, int requesterId) throws PMInternalException, SAXException, ROA_Exception, DBE_Exception, PWH_Exception, CONF_Exception {

        ROA_Model.sendToLog(2, "ResultMatrix.getROTDetails entered...");       


        ROTDetailsDataExt rotDetailsDataExt = null;      // return value
        String whereClause = "";                         // restriction clause

        int i = 0;
        guiEntity = new GUI_Rot();
        guiEntity.setString("SCHEMA", "DB2PM");
        StringBuffer whereClauseBuf = new StringBuffer("");


        // Hashtable order is unspecified, but the conditions are joined by AND, so the order does
        // not matter. Example: {r1→A, r2→B} gives "WHERE A.ROW_ID=ROWID(X'r1') AND
        // B.ROW_ID=ROWID(X'r2')". An empty map gives an empty clause.
        for(Enumeration e = rowId2Tab.keys(); e.hasMoreElements();) {
            String nextRid = (String) e.nextElement();  // the keys are the row id values, the values the table names
            if (i==0) {
                whereClauseBuf.append("WHERE ").append((String)rowId2Tab.get(nextRid)).append(".").append( "ROW_ID" ).append("=ROWID(X'").append(nextRid).append("')");                    
            }
            else {
                whereClauseBuf.append(" AND ").append((String)rowId2Tab.get(nextRid)).append(".").append( "ROW_ID" ).append("=ROWID(X'").append(nextRid).append("')");
            }
            i++;
        }

        whereClause = whereClauseBuf.toString();

        dialog.getInfoArea().setText( ROA_NLS_CONST.ROA_INF_GET_ROT_DETAILS );
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));


        guiEntity.setObjectId(objectId);                // ROTTableId
        guiEntity.setPwhModelId(dialog.guiInitEntity.getPwhModelId());
        guiEntity.setChildModelId( dialog.guiInitEntity.getChildModelId() );
        guiEntity.setString("ROA_CLUST_FILTER_COLS", NLSUtilities.toUpperCase(dialog.additionalMatrixCols) );
        guiEntity.setString("WHERE_CLAUSE", whereClause);
        guiEntity.setLong("ROT_DETAILS_REQUESTER", new Long(requesterId));

        // The entity is stored on the dialog before dispatching, so the dialog holds the same
        // request object that the dispatcher receives.
        dialog.setRotGuiEntity(guiEntity);
        dialog.activateTransactionDispatcher( 6, guiEntity );

        return rotDetailsDataExt;

    }


    /**
     * Inverts a row: each row-id column's value becomes a key that maps to the column name. Two
     * columns with equal values keep only the last name. A missing or null value makes
     * Hashtable.put throw NullPointerException.
     */
    protected Hashtable mapRowId2Table(Hashtable row) {

        Hashtable rowId2Tab = new Hashtable();
        ROA_Model.sendToLog(2, "mapRowId2Table entered.");       

        // The aim of the following code is to create a hash table with the RowId values as keys and
        // the table name as value
        ROA_Model.sendToLog(2, "mapRowId2Table: rowIdColumnNames -> " + rowIdColumnNames.toString());       
        for (Iterator itRidKeys = rowIdColumnNames.iterator(); itRidKeys.hasNext(); ) {
            String key = (String)itRidKeys.next();  
            rowId2Tab.put(row.get(key), key);
        }

        return rowId2Tab;
    }


    // This method stores the vector of row id values of a row at the given index.
    public void mapRowIndex2IdAt(int index, Hashtable rowAttributes) {


        // For row 0, columns absent from the row are skipped, and numRowIds ends as the count of
        // values found. For other rows, every column is read, so absent ones add null elements.
        Vector rowId = new Vector();
        if (index==0) {
            for (Iterator itRid = rowIdColumnNames.iterator(); itRid.hasNext(); ) {
                String rid = (String)itRid.next();
                if (rowAttributes.containsKey(rid)) {
                    rowId.addElement(rowAttributes.get(rid));
                }
                numRowIds = rowId.size();
            }

            rowIndex2Id.add(index, rowId);   // collects the row id for each rowIdColumnName of row index = 0
        }
        else {
            for(Iterator it = rowIdColumnNames.iterator(); it.hasNext(); ) {
                rowId.addElement(rowAttributes.get((String)it.next()));
            }
            rowIndex2Id.add(index, rowId);
        }

    }


    // Get row identifier for the Vector of row data selected in result matrix
    protected Vector rowIdOfMatrixRow(Hashtable row) {

        // Overwrites the shared rowId field and returns it. Only the row-id columns present in the
        // row contribute, and they are added in rowIdColumnNames order.
        rowId = new Vector();

        for (Iterator itRid = rowIdColumnNames.iterator(); itRid.hasNext(); ) {
            String rid = (String)itRid.next();
            if (row.containsKey(rid)) {
                rowId.addElement(row.get(rid));
            }
        }

        return rowId;
    }


    public ResultMatrix_Zos() {
        super();
        // The object key is set before any init call; the second constructor below depends on
        // this.
        resultMatrixObjectKey = "ROA_CL_ACCT";
    }


    public ResultMatrix_Zos(Vector tableData, String xmlColumns) throws PMInternalException, SAXException {
        super();
        resultMatrixObjectKey = "ROA_CL_ACCT";
        init(tableData, xmlColumns);
    }


}
