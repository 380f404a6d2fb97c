/*
 * Builds the row-id lookups and the ROT details request for a result matrix, using the row-id
 * column aliases held by the cluster analyzer. mapRowId2Table and mapRowIndex2IdAt read a matrix
 * row (a Hashtable keyed by column name) into position-numbered keys or id vectors. getROTDetails
 * takes a position-numbered map, turns it into a SQL WHERE clause, packs it into a GUI_Rot entity
 * and hands that to the dialog's transaction dispatcher. rowId, numRowIds and rowIndex2Id are
 * inherited fields that these methods overwrite.
 */
package com.ibm.db2pm.pwh.uwo.roa.view;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_Rot;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.roa.view.PWH_ResultMatrix;
import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;
import com.ibm.db2pm.pwh.roa.view.ROTDetailsDataExt;
import com.ibm.db2pm.pwh.uwo.roa.model.ROA_ClusterAnalyzer_Uwo;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Cursor;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * <CODE>ResultMatrix_Uwo</CODE> extends <CODE>PWH_ResultMatrix</CODE>.
 * It includes the code for employing row IDs with the
 * <CODE>ROA_ClusterAnalyzer_Uwo</CODE> cluster analyzer.
 */
public class ResultMatrix_Uwo extends PWH_ResultMatrix {

    /**
     * See {@link com.ibm.db2pm.pwh.uwo.roa.model.ROA_ClusterAnalyzer_Uwo}.
     */
    @Override
    protected Hashtable mapRowId2Table(Hashtable row)
    {
        // Keys become "n@value", where n is the 1-based position of the alias in the list, and
        // each value is the alias name. For example, aliases [A, B] with row A="x", B="5" give
        // {"1@x"="A", "2@5"="B"}. The prefix keeps equal values of different columns from
        // colliding, and an absent alias yields "n@null".
        Hashtable rowId2Tab = new Hashtable();

        ROA_Model.sendToLog(2, "mapRowId2Table entered.");
        ROA_Model.sendToLog(2, "mapRowId2Table: rowIdColumnNames -> " + rowIdColumnNames.toString());

        // The cast requires the model's cluster analyzer to be a ROA_ClusterAnalyzer_Uwo; any
        // other analyzer raises ClassCastException.
        Vector rowIdColumnNamesAliases = ((ROA_ClusterAnalyzer_Uwo) dialog.getRoaModel().getClusterAnalyzer()).getRowIdColumnNamesAliases() ;
        Iterator itRidKeys = rowIdColumnNamesAliases.iterator();
        int num = 0;
        while( itRidKeys.hasNext() )
        {
          String key = ( String )itRidKeys.next();
          ++num ;
          String rowValue = ( String )row.get(key);
          rowValue = String.valueOf(num) + "@" + rowValue ;
          /* put value with key */
          rowId2Tab.put(rowValue, key );
        } // while

        return rowId2Tab ;
    } // mapRowId2Table

    /**
     * See {@link com.ibm.db2pm.pwh.uwo.roa.model.ROA_ClusterAnalyzer_Uwo}.
     */
    @Override
    public void mapRowIndex2IdAt(int index, Hashtable rowAttributes)
    {
        // The first row (index 0) is read through the aliases, and only aliases present in the row
        // are added. Every other row is read through rowIdColumnNames, and a missing column is
        // stored as a null element.
        Vector rowId = new Vector();
        Vector rowIdColumnNamesAliases = ((ROA_ClusterAnalyzer_Uwo) dialog.getRoaModel().getClusterAnalyzer()).getRowIdColumnNamesAliases() ;

        if (index == 0)
        {
          Iterator itRid = rowIdColumnNamesAliases.iterator();
          while( itRid.hasNext() )
          {
              // numRowIds is reassigned on every pass, so after the loop it holds the number of
              // aliases found. With an empty alias list it keeps its previous value.
              String rid = ( String )itRid.next();
              // component analysis should take into account
              // the case when there are no row ids

              if( rowAttributes.containsKey(rid) )
                rowId.addElement( rowAttributes.get(rid) );

              // and set the following to the none zero size after the iteration.
              numRowIds = rowId.size();
          } // while

          rowIndex2Id.add(index, rowId);
        }
        else
        {
          Iterator it = rowIdColumnNames.iterator();
          while (it.hasNext())
             rowId.addElement(rowAttributes.get((String) it.next()));
          rowIndex2Id.add(index, rowId);
        }
    } // mapRowIndex2IdAt

    /**
     * See {@link com.ibm.db2pm.pwh.uwo.roa.model.ROA_ClusterAnalyzer_Uwo}.
     */
    @Override
    protected Vector rowIdOfMatrixRow(Hashtable row)
    {
        // The inherited rowId field is replaced and the same Vector is returned, so callers and
        // the field share one object until the next call.
        rowId = new Vector();

        Iterator itRid = rowIdColumnNames.iterator();
        while( itRid.hasNext() )
        {
          String rid = ( String )itRid.next();
          // component analysis should take into account
          // the case when there are no row ids
            if( row.containsKey(rid) )
              rowId.addElement( row.get(rid) );
        } // while

        return rowId ;
    } // rowIdOfMatrixRow

    /**
     * See {@link com.ibm.db2pm.pwh.uwo.roa.model.ROA_ClusterAnalyzer_Uwo}.
     */
    @Override
    public ROTDetailsDataExt getROTDetails(Long objectId, Hashtable rowId2Tab, int requesterId)
    throws PMInternalException, SAXException, ROA_Exception, DBE_Exception, PWH_Exception, CONF_Exception
    {
        ROA_Model.sendToLog(2, "ResultMatrix.getROTDetails entered...");
        ROA_Model.sendToLog(2, "....rowId2Tab.toString(): " + rowId2Tab.toString() );

        ROTDetailsDataExt rotDetailsDataExt = null;

        guiEntity = new GUI_Rot();
        guiEntity.setString("SCHEMA", getDialog().getRoaSchema()) ;

        StringBuffer whereClauseBuf = new StringBuffer("") ;
        int i = 0;
        try{
            for( Enumeration e = rowId2Tab.keys(); e.hasMoreElements(); )
            {
                String nextRid = ( String )e.nextElement();
                // Only the text before the first '@' is dropped, so a value that itself contains
                // '@' survives intact.
                String arg = nextRid.substring(nextRid.indexOf('@') + 1);
                // literal form for quoted values
                String quotedArg = arg.replace("'", "''");
                // the WHERE clause depends on the type of the row id column
                Object colValue = rowId2Tab.get(nextRid);
                // The map value is the column alias, which is then looked up by name in the
                // cluster result set.
                String colName = colValue.toString();

                ROA_Model.sendToLog(3, "..." + "findColumn(" + colName + ")");
                // findColumn fails for an alias missing from the result set. The catch below then
                // returns null without setting the info text or cursor.
                int colType = roaModel.getClusterAnalyzer().getMetaData().getColumnType(roaModel.getClusterAnalyzer().getDbtClusterStatistics().getClusterResultSet().findColumn(colName)) ;

                // Only the integer types are compared unquoted, through integerLiteral. VARCHAR,
                // TIMESTAMP and all other types get a quoted literal with doubled single quotes.
                // The counter i makes the first condition start with WHERE and the rest with AND.
                // The order of the conditions follows Hashtable enumeration, not the n prefix. For
                // example, {"1@O'Neil"="NAME", "2@42"="ID"} with ID as INTEGER gives "WHERE
                // NAME='O''Neil' AND ID=42" in some order.
                switch(colType) {
                    case(Types.VARCHAR):
                    case(Types.TIMESTAMP):
                        if (i == 0)
                            whereClauseBuf.append("WHERE " + (String)rowId2Tab.get(nextRid) + "='" + quotedArg + "'");
                            else
                                whereClauseBuf.append(" AND " + (String)rowId2Tab.get(nextRid) + "='" + quotedArg + "'");
                            i++;
                            break;
                    case(Types.BIGINT):
                    case(Types.INTEGER):
                    case(Types.SMALLINT):
                        // strings need to be quoted, but integer values
                        // are not.
                        if (i == 0)
                            whereClauseBuf.append("WHERE " + (String)rowId2Tab.get(nextRid) + "=" + integerLiteral(arg));
                            else
                                whereClauseBuf.append(" AND " + (String)rowId2Tab.get(nextRid) + "=" + integerLiteral(arg));
                            i++;
                            break;
                    default:
                        if (i == 0)
                            whereClauseBuf.append("WHERE " + (String)rowId2Tab.get(nextRid) + "='" + quotedArg + "'");
                            else
                                whereClauseBuf.append(" AND " + (String)rowId2Tab.get(nextRid) + "='" + quotedArg + "'");
                            i++;
                            break;
                } // switch
            } // for
        } // try
        catch (Exception e) {
            // Any failure ends the loop early; no request is dispatched with the incomplete
            // clause.
            e.printStackTrace();
            return rotDetailsDataExt ;
        }
        // An empty rowId2Tab produces an empty string here.
        String whereClause = whereClauseBuf.toString() ;

        // do a ROT call
        dialog.getInfoArea().setText(ROA_NLS_CONST.ROA_INF_GET_ROT_DETAILS);
        // The wait cursor set here is not reset anywhere in this method.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // With a null objectId only a stack trace is printed; nothing is dispatched.
        if (objectId == null)
            // for debugging
            (new Throwable()).printStackTrace();
            else
            {
                guiEntity.setObjectId(objectId);
                guiEntity.setPwhModelId(dialog.getGuiInitEntity().getPwhModelId());
                guiEntity.setChildModelId(dialog.getGuiInitEntity().getChildModelId());

                guiEntity.setString("ROA_CLUST_FILTER_COLS", dialog.getAdditionalMatrixCols()) ;
                guiEntity.setString("WHERE_CLAUSE", whereClause) ;
                // The requester id is boxed into a Long under ROT_DETAILS_REQUESTER.
                guiEntity.setLong("ROT_DETAILS_REQUESTER", new Long(requesterId)) ;

                // set the source gui entity in the dialog for reference
                dialog.setRotGuiEntity(guiEntity);
                // hand the request over to the transaction dispatcher
                dialog.activateTransactionDispatcher(6,guiEntity);
            }

            // rotDetailsDataExt is never assigned, so every path returns null.
            return rotDetailsDataExt ;
    } // getROTDetails

    /**
     * Returns the SQL literal for an integer row id value;
     * values that are not integers are rendered as NULL.
     */
    private static String integerLiteral(String arg)
    {
        // Leading and trailing spaces are trimmed before parsing, so " 42 " gives "42". Text such
        // as "4x" or a number beyond the long range gives "NULL".
        if (arg == null)
            return "NULL";
        try {
            return String.valueOf(Long.parseLong(arg.trim()));
        }
        catch (NumberFormatException nfe) {
            return "NULL";
        }
    } // integerLiteral

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor" + "\n5724-F89" + "\n5724-F90"
        + "\n5655-J49" + "\n5655-J50" + "\n5697-H82" + "\n"
        + "\n(C) Copyright Example Vendor 1985, 2009." + "\n";

    /**
     * constructor
     */
    public ResultMatrix_Uwo()
    {
        super();
        // Both constructors set the object key. The second one sets it before init, so init
        // already sees it.
        resultMatrixObjectKey = "ROA_CL_UWO" ;
    } // ResultMatrix_Uwo

    public ResultMatrix_Uwo( Vector tableData
                           , String xmlColumns
                           ) throws PMInternalException, SAXException
    {
        resultMatrixObjectKey = "ROA_CL_UWO" ;
        init( tableData, xmlColumns );
    } // ResultMatrix_Uwo

} // ResultMatrix_Uwo
