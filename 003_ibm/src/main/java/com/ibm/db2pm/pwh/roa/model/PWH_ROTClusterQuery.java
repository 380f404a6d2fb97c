package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstract base holding the parts of a ROT cluster select statement. It turns table-name
 * qualifiers into T<n> aliases and chooses the ORDER BY clause.
 */
public abstract class PWH_ROTClusterQuery implements DBC_Cluster,
        DBC_RotRot {

	private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

    protected Vector clusterColVector;
    protected Vector[] columns;
    protected Vector[] divisors;
    protected String filterConditions;
    protected String innerSelect;
    protected String joinConditions;
    protected ROT_Rot[] rotArray;
    protected String[] rotNames;
    protected String schema;
    protected SelectItemsC selectItemsC;
    protected String selectItemsI;
    protected String selectStmt;
    protected String tableList;
    protected Vector tables;
    protected Vector[] tablesByROT;

    protected TraceRouter trace;
    protected String tsConditionC;
    protected String whereClauseC;

    /**
     * Finds index of column which appears in corresponding SM ROT expression
     * @param orderByROT
     * @return int number of expression in select statement
     */
    public int findOrderByExprIndex(String orderByROT, String selectStmt){

        // Returns the 1-based position of the select item that holds the ROT's marker, found by
        // counting comma-separated pieces before it. Each DECIMAL( call is taken to have three
        // arguments, and its two inner commas are subtracted. Example: for "SELECT A,
        // DECIMAL(B,10,2), $ROTEXPR$_3" the text before the marker splits into "SELECT A", "
        // DECIMAL(B", "10", "2)" and " ". That is 5 pieces minus 2, giving 3.
        int exprIndex = 0;
        int decimalCnt = 0;
        // The marker "$ROTEXPR$_" followed by the ROT's number from rotVsNum must occur in
        // selectStmt. Otherwise indexOf returns -1 and substring throws.
        int upper = selectStmt.indexOf(new StringBuilder("$ROTEXPR$_").append(String.valueOf(rotVsNum.getNum(orderByROT))).toString());
        String temp = null;
        StringTokenizer st = new StringTokenizer(selectStmt.substring(0, upper),",");

        while (st.hasMoreTokens()){
            temp = st.nextToken();
            exprIndex++;
            if (temp.indexOf("DECIMAL(")>=0)
                decimalCnt=decimalCnt+2;
        }

        return exprIndex-decimalCnt;
    }

    protected String orderClause = "";
    protected String[][] aliasMap;    
    /**
     * Maps ROT names to the numbers used in the $ROTEXPR$_ markers.
     */
    protected NameVsNum rotVsNum = new NameVsNum();

	/**
	 * The caseProduct attribute is a String containing the product of all
	 * the terms being created into the select statement, which do not
	 * involve an aggregation. This will be the set of DB2 columns / expressions
	 * that appear under "group by". It must be a global variable instead of
	 * being returned from the recursive expression builders because non-aggregate
	 * expressions can appear within other expressions which do involve an
	 * aggregation, and it is only at the top level when the "group by"
	 * is added to the select statement that we know we have processed
	 * all non-aggregate terms.
	 */
    protected CaseProduct caseProduct;

    
    
    /**
     * @param tableName
     */
    public String getAlias(String tableName) {
    	
        return null;
    }

    /**
     * @return String Returns the caseProduct.
     */
    public String getCaseProduct() {

        return caseProduct.getCaseProduct();
    }

    /**
     * @return String Returns the innerSelect.
     */
    public String getInnerSelect() {

        return innerSelect;
    }

    /**
     * @return String Returns the selectItemsC.
     */
    public String getSelectItemsC() {

        return selectItemsC.getItems();
    }

    /**
     * @return String Returns the selectItemsI.
     */
    public String getSelectItemsI() {

        return selectItemsI;
    }

    /**
     * @return String Returns the selectStmt.
     */
    public String getSelectStmt() {

        return selectStmt;
    }

    /**
     * @return Vector Returns the tables.
     */
    public Vector getTables() {

        return tables;
    }

    /**
     * Returns simple time column name by ROA type from initially built select statement.
     *
     * @param roaType
     * @return String time column name, or null if none was found
     */
    public String getTimeColumnName(String roaType){
    	
        // Builds "<table>.<column>" from the first matching aliasMap entry, in aliasMap order. BP
        // uses EVENT_TIME of EVM_BUFFERPOOL, EVM_TABLE or EVM_TABLESPACE, or INTERVAL_TO of
        // BUFFERPOOL. DB uses DISCONN_TIME of EVM_DB or INTERVAL_TO of DBASE. SQL uses START_TIME
        // of EVM_STMT_OPERATIONS. Example: entries "EVM_HEADER" and "EVM_DB" with type DB give
        // "EVM_DB.DISCONN_TIME". aliasMap must be set.
        boolean timeColumnSet = false;
        String timeColumnName = null;

        if (roaType.equals("BP")) {
            int i = 0;
            while (i < aliasMap.length) {
                if (aliasMap[i][0].equalsIgnoreCase("EVM_BUFFERPOOL")
                | aliasMap[i][0].equalsIgnoreCase("EVM_TABLE")
                | aliasMap[i][0].equalsIgnoreCase("EVM_TABLESPACE")) {
                    timeColumnName =
                        new StringBuilder().append(aliasMap[i][0]).append(".").append("EVENT_TIME").toString();
                    // Setting i to the length ends the loop after the first match. The length
                    // guard on the next test keeps it from indexing past the array.
                    i = aliasMap.length;
                    timeColumnSet = true;
                }
                // take interval_to column for detail BP
                if (i < aliasMap.length && aliasMap[i][0].equalsIgnoreCase("BUFFERPOOL")) {
                    timeColumnName =
                        new StringBuilder()
                            .append(aliasMap[i][0])
                            .append(".")
                            .append("INTERVAL_TO")
                            .toString();
                    i = aliasMap.length;
                    timeColumnSet = true;
                }
                i++;
            } // while

            // no time column found yet - fall back to the EVM_HEADER start time
            if (!timeColumnSet) {
                for (int i1 = 0; i1 < aliasMap.length; i1++) {
                    if (aliasMap[i1][0].equalsIgnoreCase("EVM_HEADER")) {
                        timeColumnName =
                            new StringBuilder()
                                .append(aliasMap[i1][0])
                                .append(".")
                                .append("START_TIME")
                                .toString();
                        i1 = aliasMap.length;
                    }
                }
            }
        } // BP type

        if (roaType.equals("DB")) {
            int i = 0;
            while (i < aliasMap.length) {
                // take EVM_DB item
                if (aliasMap[i][0].equalsIgnoreCase("EVM_DB")) {
                    timeColumnName =
                        new StringBuilder().append(aliasMap[i][0]).append(".").append("DISCONN_TIME").toString();
                    i = aliasMap.length;
                    timeColumnSet = true;
                }
                // take interval_to column for detail DB
                if (i < aliasMap.length && aliasMap[i][0].equalsIgnoreCase("DBASE")) {
                    timeColumnName =
                        new StringBuilder()
                            .append(aliasMap[i][0])
                            .append(".")
                            .append("INTERVAL_TO")
                            .toString();
                    i = aliasMap.length;
                    timeColumnSet = true;
                }
                i++;
            } // while
            // no time column found yet - fall back to the EVM_HEADER start time
            if (!timeColumnSet) {
                for (int i1 = 0; i1 < aliasMap.length; i1++) {
                    if (aliasMap[i1][0].equalsIgnoreCase("EVM_HEADER")) {
                        timeColumnName =
                            new StringBuilder()
                                .append(aliasMap[i1][0])
                                .append(".")
                                .append("START_TIME")
                                .toString();
                        i1 = aliasMap.length;
                    }
                }
            }
        } // DB type

        if (roaType.equals("SQL")) {
            int i = 0;
            while (i < aliasMap.length) {
                // take EVM_STMT_OPERATIONS item
                if (aliasMap[i][0].equalsIgnoreCase("EVM_STMT_OPERATIONS")) {
                    timeColumnName =
                        new StringBuilder()
                            .append(aliasMap[i][0])
                            .append(".")
                            .append("START_TIME")
                            .toString();
                    i = aliasMap.length;
                    timeColumnSet = true;
                }
                i++;
            } // while

            // no time column found yet - fall back to the EVM_HEADER start time
            if (!timeColumnSet) {
                for (int i1 = 0; i1 < aliasMap.length; i1++) {
                    if (aliasMap[i1][0].equalsIgnoreCase("EVM_HEADER")) {
                        timeColumnName =
                            new StringBuilder()
                                .append(aliasMap[i1][0])
                                .append(".")
                                .append("START_TIME")
                                .toString();
                        i1 = aliasMap.length;
                    }
                }
            }
        } // SQL type
        return timeColumnName;
    }


	/**
	 * Replaces table name qualifiers in the select statement by aliases
	 *
	 * To avoid problems with DB2 definitions in select statement,
	 * there is needed to replace table names in select statement
	 * by letter T(0-n) counter
	 */
    public void replaceByAlias() {

        // Replaces every "<table>." qualifier of aliasMap[t][0] in selectStmt with "T<t>.",
        // matching case-insensitively, so the alias number is the entry's index in aliasMap.
        // Example: aliasMap[1][0] = "DBASE" turns "dbase.NAME" into "T1.NAME".
        StringBuffer buf = new StringBuffer("");
        // process each alias from array
        for (int t = 0; t < aliasMap.length; t++) {
            int cx = 1;
            int cy = 0;
            String tableName = new StringBuilder().append(aliasMap[t][0]).append(".").toString();
            int len = tableName.length();
            // buffer cleansing
            buf.delete(0, buf.capacity());
            String tail = "";

            // Positions are found in an upper-case copy but used to cut selectStmt. This relies on
            // upper-casing keeping the length of the text.
            String aux = NLSUtilities.toUpperCase(selectStmt);
            while (aux.indexOf(NLSUtilities.toUpperCase(tableName), cy) > 0) {
                cx = aux.indexOf(NLSUtilities.toUpperCase(tableName), cy);
                // parts of string before and after text to replace
                String head = new StringBuilder().append(selectStmt.substring(cy, cx)).append("T").append(t).append(".").toString();
                buf.append(head);
                // Text before each match is copied here; the text after the last match is added
                // once, as tail, after the loop.
                cy = cx + len;
                tail = selectStmt.substring(cy);
            }
            buf.append(tail);
            // construct new select statement
            if (tail != "") {
                selectStmt = buf.toString();
            }
        }
    }
    
    /**
     * Clears the inner select statement
     */
    public void setInnerSelect(String beginRecTS, String endRecTS, String intervalStartDT, String intervalEndDT) {
        innerSelect = null;
    }
    
    /**
     * @param newSelectItemsI The selectItemsI to set.
     */
    public void setSelectItemsI(String newSelectItemsI) {
        selectItemsI = newSelectItemsI;
    }

	public String[][] getAliasMap() {
		return aliasMap;
	}
	

    /**
     * Method returns created string of order clause
     * - it is part of final select statement
     * @return String
     */
    public String getOrderClause() {
        return orderClause;
    }

    /**
     * Get order clause from sql statement
     *
     * @param whereClause
     * @return update where clause
     */
    public String setOrderClause(String whereClause, String exprOrderClause) {
        // Splits a trailing ORDER BY off whereClause into orderClause and returns the where clause
        // without it, so callers must use the return value. The type comes from the first ROT, so
        // rotArray needs at least one slot; an empty first slot gives no default order.
        String roaType = "";
        if (rotArray[0] != null)
        	roaType = rotArray[0].getType();
        if (exprOrderClause == null)
        	exprOrderClause = "";
        String defaultOrder = "";
        String expr = "";
        // statistics / accounting ORDER BY clause
        if (roaType.equals("STAT")) {
            if (exprOrderClause.length() > 0) {
                defaultOrder = exprOrderClause;
                // The first nine characters are dropped as the "ORDER BY " keyword: "ORDER BY C1
                // DESC" gives "C1 DESC".
                expr = exprOrderClause.substring(9);
            } else {
                defaultOrder = "\nORDER BY T0.INTERVAL_TSTAMP DESC";
            }
        } else if (roaType.equals("ACCT")) {
            if (exprOrderClause.length() > 0) {
                defaultOrder = exprOrderClause;
                expr = exprOrderClause.substring(9);
            } else {
                defaultOrder = "\nORDER BY T0.INTERVAL_TIME DESC";
            }
        } else if (roaType.equals("BP")
            || roaType.equals("DB")
            || roaType.equals("SQL")) {
            if (exprOrderClause.length() > 0) {
                defaultOrder = exprOrderClause;
                expr = exprOrderClause.substring(9);
            } else {
                // With no time column for the type, the default order stays empty.
                String timeColumnName = getTimeColumnName(roaType);
                if (timeColumnName != null) {
                    defaultOrder =
                        new StringBuilder()
                            .append("\nORDER BY ")
                            .append(getTimeColumnName(roaType))
                            .append(" DESC")
                            .toString();
                }
            } // EVENTS ORDER BY clause
        }
        if (whereClause != null) {
            String whereUpper = NLSUtilities.toUpperCase(whereClause);
            int xOrder = whereUpper.indexOf("ORDER");
            // Trimming lets ORDER and BY be separated by any whitespace, including a line break.
            String aux = xOrder >= 0 ? whereUpper.substring(xOrder + 5).trim() : ""; // get string behind ORDER text
            int xBy = aux.indexOf("BY"); // find BY text
            // is BY text after ORDER text ???
            if (xBy == 0) {
                // construction of ORDER BY clause
                if (expr.length() > 0) {
                    // The expression order comes first, and the where-clause order follows it,
                    // taken from the upper-case copy. Example: exprOrderClause "ORDER BY C1 DESC"
                    // and whereClause "A=1 ORDER BY T0.X" give "\nORDER BY C1 DESC, T0.X" and
                    // return "A=1 ".
                    orderClause =
                        new StringBuilder()
                            .append("\nORDER BY ")
                            .append(expr)
                            .append(", ")
                            .append(aux.substring("BY".length() + 1))
                            .toString();
                } else {
                    orderClause = whereClause.substring(xOrder);
                }
                whereClause = whereClause.substring(0, xOrder);
            } else {
                // With no ORDER BY in the where clause, the expression clause is used when given,
                // otherwise the type default.
                orderClause = defaultOrder;
            }
        } else {
            // A null whereClause is returned as null, and orderClause gets the default.
            orderClause = defaultOrder;
        }

        return whereClause;
    }


}
