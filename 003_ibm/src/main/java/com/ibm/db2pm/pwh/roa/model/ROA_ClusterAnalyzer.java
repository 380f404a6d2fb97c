/*
 * Turns a ROT cluster or a single ROT into a SQL cluster query and maps each result row back into
 * a GUI_Cluster. buildQuery must run first: it fills the column-name vectors, sets ROA_TYPE and
 * ORDER_CLAUSE on the caller's GUI_Cluster, asks ROTClusterQuery for the table list and the SELECT
 * text, and stores that text in sqlClusterQuery. assignFromResultSet later reads rows using those
 * same vectors, so both methods depend on the state buildQuery leaves behind. castToDouble wraps
 * decimal columns of an expression in DOUBLE(...), while castToBigInt leaves expressions as they
 * are.
 */
package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Cluster;
import com.ibm.db2pm.pwh.rot.model.ROT_Object;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

//=============================================================================
// ROA_ClusterAnalyzer class definition - handles the 'cluster query' processing
//=============================================================================
public class ROA_ClusterAnalyzer extends PWH_ClusterAnalyzer implements DBC_Cluster, DBC_RotRot {

    private static final String copyright =
      "Licensed Materials - Property of Example Corp\n"
      + "5724-F89\n"
      + "5724-F90\n"
      + "5655-J49\n"
      + "5655-J50\n"
      + "5697-H82\n"
      + "\n"
      + "(C) Copyright Example Corp. 1985, 2009.\n";


    /**
     * The columns argument is ignored, so any expression passes through to the query text exactly
     * as given.
     */
    public String castToBigInt(Vector columns, String expr) throws PWH_Exception {
        //////////////////////////////////////////////////////////////////////////////////
        //
        // no conversion to type BigInt is done, "expr" is returned unchanged
        //
        //////////////////////////////////////////////////////////////////////////////////
        return expr;
    }


    //=============
    // constructors
    //=============

    //-------------------------------------------------------------------------
    //  constructor: ROA_ClusterAnalyzer(ROA_Model)
    //			 create a new instance of the ROA_ClusterAnalyzer
    //-------------------------------------------------------------------------
    public ROA_ClusterAnalyzer(ROA_Model roaModel) {
        // The inherited model field keeps the owning ROA_Model for the rest of the analyzer's
        // life.
        model = roaModel;
        ROA_Model.sendToLog(2, "ROA_ClusterAnalyzer instance created.");
    } // constructor: ROA_ClusterAnalyzer(ROA_Model)


    //================
    // instance methods
    //================
    //+++++++++++++++++++++++
    // protected instance methods
    //+++++++++++++++++++++++
    protected GUI_Cluster assignFromResultSet(ResultSet rs, GUI_Cluster guiEntity) throws Exception {


        // A fresh entity is built for each row; guiEntity is only read for the ROA_TYPE that
        // buildQuery stored on it.
        GUI_Cluster nextGUIEntity = new GUI_Cluster();
        String columnName = null;
        String roaType = guiEntity.getString("ROA_TYPE");
        String value = null;
        ROA_Model.sendToLog(3, "assignFromResultSet - roaType is " + roaType);
        ROA_Model.sendToLog(3, "assignFromResultSet - visibleRotColumnNames: " + visibleRotColumnNames.toString());
        // For STAT rows, INTERVAL_TSTAMP is read by its alias, which buildQuery's CASE expression
        // produces, so the value falls back to BEGIN_REC_TSTAMP when the interval stamp is null.
        if (roaType.equals("STAT")) {
            nextGUIEntity.setString("INTERVAL_TSTAMP", rs.getString("INTERVAL_TSTAMP"));
            nextGUIEntity.setString("LOCAL_LOCATION", rs.getString("LOCAL_LOCATION"));
            nextGUIEntity.setString("GROUP_NAME", rs.getString("GROUP_NAME"));
            nextGUIEntity.setString("SUBSYSTEM_ID", rs.getString("SUBSYSTEM_ID"));
            nextGUIEntity.setString("MEMBER_NAME", rs.getString("MEMBER_NAME"));
        } // if ( roaType.equals( "STAT" ) )
        // For ACCT rows only INTERVAL_TIME is copied here, although buildQuery selects many more
        // fixed ACCT columns.
        if (roaType.equals("ACCT")) {
            nextGUIEntity.setString("INTERVAL_TIME", rs.getString("INTERVAL_TIME"));
        } // if ( roaType.equals( "ACCT" ) )

        // Each ROT name selected by buildQuery is read by that same name, so the query must expose
        // every ROT value under its ROT name.
        Iterator visibleRotIter = visibleRotColumnNames.iterator();
        while (visibleRotIter.hasNext()) {
            columnName = (String) visibleRotIter.next();
            value = rs.getString(columnName);
            nextGUIEntity.setString(columnName, value);
        } // while visibleRotIter

        Iterator itRotValues = rotValues.iterator();
        while (itRotValues.hasNext()) {
            columnName = (String) itRotValues.next();
            nextGUIEntity.setString(columnName, rs.getString(columnName));
        } // while

        // rowIdColumnNames holds table names, and buildQuery aliases each table's ROW_ID to the
        // table's own name, so reading column "T0" returns T0.ROW_ID.
        Iterator itRowIds = rowIdColumnNames.iterator();
        while (itRowIds.hasNext()) {
            final String rid = (String) itRowIds.next();
            nextGUIEntity.setString(rid, rs.getString(rid));
        }

        // Cluster columns are stored under their full token but read by the part after the first
        // dot, e.g. "T1.PLAN_NAME" reads column "PLAN_NAME"; a token with no dot gives indexOf -1,
        // so substring(0) reads the whole name.
        if (clusterColVector != null) {
            Iterator itCols = clusterColVector.iterator();
            String value2 = null;
            while (itCols.hasNext()) {
                value2 = (String) itCols.next();
                nextGUIEntity.setString(value2, rs.getString(value2.substring(value2.indexOf(".") + 1)));
            }
            return nextGUIEntity;
        } // if
        return nextGUIEntity;
    } // assignFromResultSet

    //+++++++++++++++++++++++
    // public instance methods
    //+++++++++++++++++++++++

    //-------------------------------------------------------------------------
    //  buildQuery()   GUIEntity guiEntity, update the SQL statement
    //		for the next query
    //-------------------------------------------------------------------------
    public Vector buildQuery(ROT_Object rotObject, GUI_Cluster guiEntity) throws ROA_Exception {

        // Each call recreates the three column vectors, so columns from a previous query never
        // carry over.
        String roaType = null;
        visibleFixedColumnNames = new Vector(16, 4);
        nonvisibleFixedColumnNames = new Vector(16, 4);
        visibleRotColumnNames = new Vector(16, 4);
        Vector clusterObjectIds = new Vector(16, 4);
        ROT_Rot[] rotArray = null;
        String orderByClause = null;
        String schema = guiEntity.getString("SCHEMA");
        String orderByROT = null;

        // A cluster contributes all of its ROTs and a single ROT contributes only itself; in both
        // cases the ROT names become visible columns and their identifiers are returned in
        // iteration order.
        if (rotObject instanceof ROT_Cluster) {
            ROT_Rot rot;
            ROT_Cluster rotCluster = (ROT_Cluster) rotObject;
            int rotCount = rotCluster.getRots().size();
            if (rotCount == 0) {
                // An empty cluster returns an empty id list before ROA_TYPE, the column vectors'
                // contents or sqlClusterQuery are touched, so the previous query text stays in
                // place.
                return clusterObjectIds;
            } // if
            orderByROT = guiEntity.getString("ROA_ORDER_BY_ROT");
            rotArray = new ROT_Rot[rotCount];
            Iterator rotIter = rotCluster.getRots().iterator();
            int i = 0;
            boolean roaTypeSet = false;
            while (rotIter.hasNext()) {
                rot = (ROT_Rot) rotIter.next();
                rotArray[i] = rot;
                String rotName = rot.getName();
                // Only the ROT named in ROA_ORDER_BY_ROT sets the sort order: operators ">" or
                // ">=" give DESC and all others ASC. For example, ROT "CPU" with ">" yields
                // "\nORDER BY \"$CPU$\"  DESC". When no ROT matches, whatever ORDER_CLAUSE the
                // entity already holds is used later.
                if ((orderByROT != null) && orderByROT.equals(rotName)) {
                    String operator = rot.inspect().getString("RR_OPERATOR");
                    if (operator.equals(">") || operator.equals(">=")) {
                        setOrderDesc(true);
                    } // if
                    else {
                        setOrderDesc(false);
                    } // else
                    if (this.isOrderDesc()) {
                        orderByClause = "\nORDER BY \"$" + orderByROT + "$\""
                                        + " "
                                        + " DESC";
                    } // if
                    else {
                        orderByClause = "\nORDER BY \"$" + orderByROT + "$\""
                                        + " "
                                        + " ASC";
                    } // else
                    guiEntity.setString("ORDER_CLAUSE", orderByClause);
                } // if
                // columns
                visibleRotColumnNames.add(rotName);
                clusterObjectIds.add(rot.getIdentifier());
                // roaType
                if (roaTypeSet == false) {
                    roaType = rot.inspect().getString("RR_TYPE");
                    guiEntity.setString("ROA_TYPE", roaType);
                    roaTypeSet = true;
                } // if rotType
                i++;
            } // while
        } // if rotObject instanceof ROT_Cluster

        else if (rotObject instanceof ROT_Rot) {
            ROT_Rot rot = (ROT_Rot) rotObject;
            roaType = rot.inspect().getString("RR_TYPE");
            guiEntity.setString("ROA_TYPE", roaType);
            orderByROT = guiEntity.getString("ROA_ORDER_BY_ROT");
            String rotName = rot.getName();
            if ((orderByROT != null) && orderByROT.equals(rotName)) {
                String operator = rot.inspect().getString("RR_OPERATOR");
                if (operator.equals(">") || operator.equals(">=")) {
                    setOrderDesc(true);
                } // if
                else {
                    setOrderDesc(false);
                } // else
                if (this.isOrderDesc()) {
                    orderByClause = "\nORDER BY \"$" + orderByROT + "$\""
                                    + " "
                                    + " DESC";
                } // if
                else {
                    orderByClause = "\nORDER BY \"$" + orderByROT + "$\""
                                    + " "
                                    + " ASC";
                } // else
                guiEntity.setString("ORDER_CLAUSE", orderByClause);
            } // if

            int rotCount = 1;
            rotArray = new ROT_Rot[rotCount];
            rotArray[0] = rot;
            visibleRotColumnNames.add(rot.getName());
            clusterObjectIds.add(rot.getIdentifier());

            // A single ROT takes its additional columns from its parent, which is cast to
            // ROT_Cluster; a parent of any other type raises a ClassCastException.
            guiEntity.setString("ROA_RC_ADDITIONAL_COLS", ((ROT_Cluster) rot.getParentObject()).inspect().getString("RC_ADDITIONAL_COLS"));
        } // if rotObject instanceof ROT_Rot


        ROA_Model.sendToLog(2, "buildQuery - visibleRotColumnNames: " + visibleRotColumnNames.toString());
        // visibleFixedColumnNames add clustercol
        String clusterCols = null;
        // Cluster columns from the previous query are cleared before the new list is parsed.
        if (clusterColVector != null) {
            clusterColVector.removeAllElements();
        } // if
        clusterCols = guiEntity.getString("ROA_RC_ADDITIONAL_COLS");
        if (clusterCols != null) {
            // Commas and spaces both separate tokens, and each token is upper-cased, so
            // "t0.plan_name, t1.corrname" gives "T0.PLAN_NAME" and "T1.CORRNAME". Each token is
            // also added to the visible fixed columns.
            StringTokenizer st = new StringTokenizer(clusterCols, ", ");
            while (st.hasMoreTokens()) {
                final String nt = NLSUtilities.toUpperCase(st.nextToken()).trim();
                clusterColVector.add(nt);
                visibleFixedColumnNames.add(nt);
            } //while
        } // if

        ROTClusterQuery clusterQuery = new ROTClusterQuery(this,
          clusterColVector,
          rotArray,
          schema);
        // The table list becomes the row-id name list and is sorted in place by name.
        rowIdColumnNames = clusterQuery.getTables();
        Collections.sort(rowIdColumnNames);

        rotArray = null;

        // visibleFixedColumnNames add the fixed columns of the ROA type
        if (roaType.equals("STAT")) {
            // The CASE expression is aliased to INTERVAL_TSTAMP so that assignFromResultSet can
            // read it by that plain name.
            visibleFixedColumnNames.add("case when T0.INTERVAL_TSTAMP is null then T0.BEGIN_REC_TSTAMP else T0.INTERVAL_TSTAMP end as INTERVAL_TSTAMP");
            visibleFixedColumnNames.add("T0.LOCAL_LOCATION");
            visibleFixedColumnNames.add("T0.GROUP_NAME");
            visibleFixedColumnNames.add("T0.SUBSYSTEM_ID");
            visibleFixedColumnNames.add("T0.MEMBER_NAME");
        } // if
        else if (roaType.equals("ACCT")) {
            visibleFixedColumnNames.add("T0.DB2PM_REL");
            visibleFixedColumnNames.add("T0.DB2_REL");
            visibleFixedColumnNames.add("T0.LOCAL_LOCATION");
            visibleFixedColumnNames.add("T0.GROUP_NAME");
            visibleFixedColumnNames.add("T0.SUBSYSTEM_ID");
            visibleFixedColumnNames.add("T0.MEMBER_NAME");
            visibleFixedColumnNames.add("T0.REQ_LOCATION");
            visibleFixedColumnNames.add("T0.CONNECT_TYPE");
            visibleFixedColumnNames.add("T0.CONNECT_ID");
            visibleFixedColumnNames.add("T0.CORRNAME");
            visibleFixedColumnNames.add("T0.CORRNUMBER");
            visibleFixedColumnNames.add("T0.PLAN_NAME");
            visibleFixedColumnNames.add("T0.PRIMAUTH");
            visibleFixedColumnNames.add("T0.ORIGAUTH");
            visibleFixedColumnNames.add("T0.INTERVAL_TIME");
            visibleFixedColumnNames.add("T0.MAINPACK");
            visibleFixedColumnNames.add("T0.THREAD_TYPE");
            visibleFixedColumnNames.add("T0.CLIENT_ENDUSER");
            visibleFixedColumnNames.add("T0.CLIENT_WSNAME");
            visibleFixedColumnNames.add("T0.CLIENT_TRANSACTION");
        } // if

        // Each table adds a hidden row-id column aliased to its own trimmed name; table "T0" gives
        // T0.ROW_ID AS "T0".
        Iterator itTables = clusterQuery.getTables().iterator();
        while (itTables.hasNext()) {
            String tableName = ((String) itTables.next()).trim();
            nonvisibleFixedColumnNames.add(tableName + "." + "ROW_ID" + " AS \"" + tableName + "\"");
        } // while itTables

        String whereClause = guiEntity.getString("WHERE_CLAUSE");
        String orderClause = guiEntity.getString("ORDER_CLAUSE");
        Short prepare = guiEntity.getShort("IS_PREPARE");
        // WHERE_CLAUSE, ORDER_CLAUSE and IS_PREPARE come from the GUI entity; ORDER_CLAUSE may
        // have been set earlier in this method.
        clusterQuery.composeSelectStmt(
          visibleFixedColumnNames,
          nonvisibleFixedColumnNames,
          whereClause,
          orderClause,
          prepare);
        // The finished SELECT text is kept in sqlClusterQuery.
        sqlClusterQuery = clusterQuery.getSelectStmt();

        return clusterObjectIds;
    } // buildQuery()

	public String castToDouble(Vector columns, String expr) throws PWH_Exception
	{
		  //////////////////////////////////////////////////////////////////////////////////
		  //
		  // replaces each occurrence of a decimal column listed in "columns" within "expr"
		  // with its converted value to type double
		  //
		  //////////////////////////////////////////////////////////////////////////////////
        Iterator itCols = columns.iterator();
        // auxStr holds the expression as rewritten so far, and i is the position where the next
        // search for the current column starts.
        String col = null;
        String colDouble = null;
        String auxStr = expr;
        StringBuffer auxBuf = new StringBuffer();
        String head = null;
        String tail = null;
        int len = 0;
        int lenD = 0;
        int i = 0;
        int j = 0;
        while (itCols.hasNext()) {
            col = (String)itCols.next();
            // Only columns that the dispatcher reports as decimal for this PWH model are wrapped;
            // all other columns are left unchanged.
            if (dispatcher.isColumnDecimal(guiInitEntity.getPwhModelId(), col)) {
                colDouble = "DOUBLE(" + col + ")";
                len = col.length();
                lenD = colDouble.length();
                i = 0;
                j = 0;
                // Each match is rebuilt as head + DOUBLE(col) + tail, and the search resumes right
                // after the inserted text so the column inside DOUBLE(...) is not wrapped again.
                // If isWholeName accepts both matches, "X1+X1" with col "X1" becomes
                // "DOUBLE(X1)+X1" with i=10, then "DOUBLE(X1)+DOUBLE(X1)" with i=21.
                while (auxStr.indexOf(col, i) >= 0) {
                    j = auxStr.indexOf(col, i);
                    // A match that isWholeName rejects is skipped by moving one character past it.
                    if (!isWholeName(auxStr, j, len)) {
                        i = j + 1;
                        continue;
                    }
                    head = auxStr.substring(0, j);
                    tail = auxStr.substring(j + len);
                    auxBuf.append(head + colDouble + tail);
                    i = head.length() + lenD;
                    auxStr = auxBuf.toString();
                    // The buffer is emptied so that the next replacement starts from nothing.
                    auxBuf.delete(0, auxBuf.capacity());
                }
            }
        }
		  return auxStr;
	}

	/**
	 * Returns the sorted table names that buildQuery also uses as ROW_ID aliases; the result
	 * reflects the most recent buildQuery.
	 */
	public Vector getRowIdColumnNamesAliases() {
		return rowIdColumnNames;
	}

} // class ROA_ClusterAnalyzer
