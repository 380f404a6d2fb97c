/*
 * Builds, submits and maps rule-of-thumb queries for this platform on top of PWH_RotAnalyzer.
 * submit calls buildQuery, which creates fresh column-name vectors, assembles the SQL through
 * ROTQuery_Uwo, strips unneeded key-table conditions with correctWhereClause, and then hands the
 * SQL to a DBT_Rot bound to the model's connection. assignFromResultSet then turns each result row
 * into a GUI_Rot. It reads and extends the inherited column-name vectors that buildQuery last
 * created.
 */
package com.ibm.db2pm.pwh.uwo.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_Rot;
import com.ibm.db2pm.pwh.roa.db.DBT_Rot;
import com.ibm.db2pm.pwh.roa.model.PWH_RotAnalyzer;
import com.ibm.db2pm.pwh.roa.model.ROA_Exception;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ROA_RotAnalyzer_Uwo extends PWH_RotAnalyzer {

    private static final String COPYRIGHT = 			
			"Licensed Materials - Property of Example Vendor\n" +
			"5724-F89\n" +"5724-F90\n" +
			"5655-J49\n" +"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Example Vendor 1985, 2009.\n";
			
	/**
	 * Creates new instance of ROA RotAnalyzer Uwo<br> 
	 * 
	 * @param roaModel the ROA model
	 */
    public ROA_RotAnalyzer_Uwo(ROA_Model roaModel) {
        super(roaModel);
    }

    /**
     * assigns values from a result set to an GUI_Rot instance<br>
     * 
     * @param rs a result set object
     * @param rot a rule of thumb object
     * @return GUI_Rot instance
     * @throws Exception java error
     */
    @Override
    protected GUI_Rot assignFromResultSet(ResultSet rs, ROT_Rot rot) throws Exception{
        GUI_Rot nextGUIEntity = new GUI_Rot();
        String columnName = null;
        // RR_TYPE picks the timestamp source: STAT rows read INTERVAL_TSTAMP, ACCT rows read
        // INTERVAL_TIME, and any other type leaves INTERVAL_TSTAMP unset.
        String roaType = rot.inspect().getString("RR_TYPE");

        if(roaType.equals("STAT")) nextGUIEntity.setString("INTERVAL_TSTAMP",  rs.getString("INTERVAL_TSTAMP"));
        if(roaType.equals("ACCT")) nextGUIEntity.setString("INTERVAL_TSTAMP" ,rs.getString("INTERVAL_TIME"));
        nextGUIEntity.setString("VALUE",      rs.getString("VALUE"));
        nextGUIEntity.setString("ATTENTION",  rs.getString("ATTENTION"));
        nextGUIEntity.setString("DESCRIPTION",rot.getDescription());
        nextGUIEntity.setString("VALUE_EXPR",rot.getValueExpression());

        // The value expression is parsed again on every row, and its symbols replace the column
        // list that buildQuery took from the query.
        ArithExpr expr = new ArithExpr(rot.getValueExpression());
        expr.parse();

        valueExpressionColumnNames = expr.getSymbols();

        if (rot.getAdditionalColumns() != null) {
            // Splits on commas and spaces, so "A.X, B.Y" yields "A.X" and "B.Y"; the names are
            // appended to the shared vector on each call rather than replacing it.
            StringTokenizer st = new StringTokenizer(rot.getAdditionalColumns(),", ");
            while(st.hasMoreTokens()) {
                additionalColumnNames.add(st.nextToken());
            }
        }

        Iterator exprColIter = valueExpressionColumnNames.iterator();
        while(exprColIter.hasNext()) {
            columnName = (String) exprColIter.next();
            // The entity key keeps the qualified name, but the result set is read by the part
            // after the first dot: "T.COL" reads column "COL". A name without a dot gives indexOf
            // -1, so the whole name is used.
            String name = columnName.substring(columnName.indexOf('.')+1);
            nextGUIEntity.setString(columnName,rs.getString(name));
        }

        Iterator addtlColIter = additionalColumnNames.iterator();
        while(addtlColIter.hasNext()) {
            columnName =((String)  addtlColIter.next()).trim();
            String name = columnName.substring(columnName.indexOf('.')+1);
            nextGUIEntity.setString(columnName,rs.getString(name));
        }

        // Matrix columns come from the inherited guiInitEntity and are upper-cased with
        // NLSUtilities before the same qualified-to-plain name mapping.
        String additionalMatrixCols = guiInitEntity.getString("RC_ADDITIONAL_COLS");
        if (additionalMatrixCols != null) {
            StringTokenizer st = new StringTokenizer(additionalMatrixCols,", ");
            while (st.hasMoreTokens()) {
                columnName = NLSUtilities.toUpperCase(st.nextToken()).trim();
                String name = columnName.substring(columnName.indexOf('.')+1);
                nextGUIEntity.setString(columnName,rs.getString(name));
            }
        }
        return nextGUIEntity;
    }

    /**
     * builds an sql query<br>
     * 
     * 
     * @param rot rule of thumb
     * @param guiEntity rule of thumb as GUI entity
     * @return SQL statement
     * @throws PWH_Exception pwh exception 
     */
    @Override
    public String buildQuery(ROT_Rot rot, GUI_Rot guiEntity) throws PWH_Exception {
    	// Both vectors start with capacity 16 and grow by 4; recreating them here clears the names
    	// left from any earlier query.
    	valueExpressionColumnNames = new Vector<String>(16,4);
        additionalColumnNames =  new Vector<String>(16,4);

        // A null ROA_CLUST_FILTER_COLS leaves the vector empty; otherwise it is split on commas
        // and spaces.
        Vector clusterColsVector = new Vector();
        String clusterCols = guiEntity.getString("ROA_CLUST_FILTER_COLS");
        if (clusterCols != null) {
            StringTokenizer stok = new StringTokenizer(clusterCols, ", ");
            while(stok.hasMoreTokens()) clusterColsVector.add(stok.nextToken());
        }

        String schema = guiEntity.getString("SCHEMA");

        //build select statement
        ROTQuery_Uwo rotQuery = new ROTQuery_Uwo(clusterAnalyzer, rot, schema, clusterColsVector);

        valueExpressionColumnNames = rotQuery.getColumns();

        String whereClause = guiEntity.getString("WHERE_CLAUSE");

        Vector rotTables = rotQuery.getTables();
        Vector pkTables = new Vector();
        // The cast requires the inherited cluster analyzer to be a ROA_ClusterAnalyzer_Uwo; the
        // first entry of each alias-map row is taken as a key table name.
        String[][] clusterAliasMap = ((ROA_ClusterAnalyzer_Uwo) clusterAnalyzer).getAliasMap();

        for(int i=0; i < clusterAliasMap.length; i++) {
            pkTables.add(clusterAliasMap[i][0]);
        }
        // Pruning must happen before appending, so conditions on key tables the rule does not join
        // are dropped from the final statement.
        whereClause = correctWhereClause(whereClause, rotTables, pkTables);

        rotQuery.appendWhereClause(whereClause);

        String sqlString = rotQuery.getSelectStmt();

        rotQuery.setSelectStmt(sqlString);

        sqlString = rotQuery.getSelectStmt();

        rotQuery = null;

        return sqlString;
    }

    /**
     * submits query to database<br>
     * 
     * @see com.ibm.db2pm.pwh.roa.model.PWH_RotAnalyzer#submit(com.ibm.db2pm.pwh.rot.model.ROT_Rot, com.ibm.db2pm.pwh.roa.control.GUI_Rot)
     */
    @Override
    public void submit(ROT_Rot rot, GUI_Rot guiEntity) throws Exception {

        // Any failure while building is wrapped in a ROA_Exception, so callers see one exception
        // type for query generation.
        try {
            sqlRotQuery = this.buildQuery(rot, guiEntity);
        } catch ( Exception e) {
            ROA_Exception queryException = new ROA_Exception(e,"build ROT query","the select statement generation failed");
            throw queryException;
        }

        dbtRotStatistics = new DBT_Rot(this.model.getConnection());

        if (dbtRotStatistics == null) {
            ROA_Exception submitException = new ROA_Exception(
                    new Exception(),
                    "ROA_RotAnalyzer.submit",
                    "DBT_Rot constructor returned null for:\n" + rot.toString());
            throw submitException;
        }

        // The statement is logged at level 2 before it is sent to the database.
        ROA_Model.sendToLog(2,"\nROA_RotAnalyzer.submit: " +sqlRotQuery);

        dbtRotStatistics.submit(sqlRotQuery);

        return;
    }

    /**
     * Blanks out the parts of the where clause that refer to primary key
     * tables not used by the rule of thumb tables, and removes a trailing AND.
     *
     * @param whereClause the where clause to correct
     * @param rotTables tables used by the rule of thumb
     * @param pkTables primary key tables of the cluster
     * @return the corrected where clause
     */
    public String correctWhereClause(String whereClause, Vector rotTables, Vector pkTables) {
        //identify which primary keys should be removed from where-clause

        Iterator itRot;
        // First phase: a key table that matches no rule table (case-insensitive) is marked for
        // removal as "NAME.", which is the same form that the second phase searches for.
        Iterator itPk = pkTables.iterator();
        HashSet toBeRemoved = new HashSet();
        String rotTableName;
        String pkTableName;

        boolean found = false;

        while(itPk.hasNext()) {
            pkTableName = (String) itPk.next();
            itRot = rotTables.iterator();
            while (itRot.hasNext()) {
                rotTableName = (String) itRot.next();
                if (pkTableName.equalsIgnoreCase(rotTableName)) {
                    found = true;


                }
            }
            if (found == false) toBeRemoved.add(pkTableName+".");
            found = false;

        }

        //identify where columns belonging to pkTable are located
        Hashtable index2Name = new Hashtable();
        String name;
        int foundIndex = 0;
        int searchFrom = 0;
        int nameLength = 0;
        int indexCount = 0;
        // Offsets of all key-table occurrences share this array, so at most 100 occurrences fit; a
        // 101st throws ArrayIndexOutOfBoundsException.
        Integer indexes[] = new Integer[100];

        itPk = pkTables.iterator();
        while(itPk.hasNext()) {

            name = ((String) itPk.next())+".";

            nameLength = name.length();

            // This search is case-sensitive, unlike the table match above. Each occurrence offset
            // is stored with its table prefix, and searching resumes past the match. The where
            // clause must not be null here.
            while (whereClause.indexOf(name,searchFrom) >= 0) {
                foundIndex = whereClause.indexOf(name,searchFrom);
                index2Name.put(new Integer(foundIndex),name);

                indexes[indexCount] = new Integer(foundIndex);
                indexCount++;
                searchFrom = foundIndex+nameLength;

            }
            searchFrom = 0;
        }

        // clear the not used space in the integer array
        Integer sortedIndexes[] = new Integer[indexCount];

        System.arraycopy(indexes, 0, sortedIndexes, 0, indexCount);

        //sort array
        Arrays.sort(sortedIndexes);

        //replace matching strings by blanks
        StringBuffer buffer = new StringBuffer(whereClause);

        // Each occurrence owns the text up to the next sorted offset, or up to the end for the
        // last one. A removable segment is overwritten with an equal number of blanks, so later
        // offsets stay valid. For example, in "A.X=1 AND B.Y=2" with B removable, characters 10 to
        // 15 become blanks.
        for (int j=0; j < sortedIndexes.length; j++) {

            Integer curr = sortedIndexes[j];
            int from = curr.intValue();
            int to = 0;

            if (j==sortedIndexes.length-1) to = whereClause.length();
            else to = sortedIndexes[j+1].intValue();
            name = ((String) index2Name.get(curr));
            // This array is allocated even when the segment is kept; it is filled only for
            // segments being removed.
            char blank[] = new char[to-from];

            if (toBeRemoved.contains(name)) {
                for (int k=0; k < (to-from); k++) blank[k] = ' ';
                buffer.replace(from,to,new String(blank));
            }
        }

        //remove leading and trailing blanks
        whereClause = buffer.toString().trim();

        //remove trailing AND, if any
        StringTokenizer st = new StringTokenizer(buffer.toString());
        int numTokens = st.countTokens();
        String token = null;
        indexCount=0;
        while(st.hasMoreTokens()) {
            indexCount++;
            token = st.nextToken();
            if (indexCount == numTokens && token.compareToIgnoreCase("AND") == 0 ){
                whereClause = whereClause.substring(0,whereClause.length()-4);
            }
        }
        return whereClause;
    }
}
