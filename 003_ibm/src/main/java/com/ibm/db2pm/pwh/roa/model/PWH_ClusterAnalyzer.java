package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.db.DBT_Cluster;
import com.ibm.db2pm.pwh.roa.view.ROTAnalysisDialog;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Exception;
import com.ibm.db2pm.pwh.rot.model.ROT_Object;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract base that runs a cluster query and pages through its rows forward and backward. Every
 * row read from the database is kept in cachedResultSet, so paging back and forth reads each
 * database row only once. Subclasses build the query in buildQuery and map rows in
 * assignFromResultSet.
 */
public abstract class PWH_ClusterAnalyzer implements DBC_Cluster,
        DBC_RotRot {

	private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * Rows fetched so far, in query order. Submit replaces it with a new vector each time, so rows
     * of an earlier query never mix with those of the next one.
     */
    protected Vector cachedResultSet;
    /**
     * Index of the row the next forward read returns. It stays between 0 and
     * cachedResultSet.size(); when it equals the size, next reads a new row from the database.
     */
    protected int cachedResultSetCursor;

    /**
     * Wraps each occurrence of a decimal column name in expr with DOUBLE(...). Columns the
     * dispatcher does not report as decimal are left alone, and an empty vector returns expr
     * unchanged. Needs dispatcher and guiInitEntity to be set first.
     */
    public String castToDouble(Vector colVector, String expr) throws PWH_Exception {
        Iterator itCol = colVector.iterator();
        String auxStr = expr;
        StringBuffer auxBuf = new StringBuffer();
        String head = null;
        String tail = null;
        int len = 0;
        int lenD = 0;
        int i=0;
        int j=0;
        while (itCol.hasNext()){
            String col = (String)itCol.next();
    		if (dispatcher.isColumnDecimal(guiInitEntity.getPwhModelId(), col)){
				String colDouble = new StringBuilder("DOUBLE(").append(col).append(")").toString();
				len = col.length();
				lenD = colDouble.length();
                i=0;
                j=0;
                // The search resumes right after the inserted DOUBLE(col), so the name inside it
                // is not wrapped again. Example: expr "A+A" and column "A" (lenD 9). The first
                // pass gives "DOUBLE(A)+A" with i = 9. The second finds A at 10 and gives
                // "DOUBLE(A)+DOUBLE(A)" with i = 19, and the loop ends.
                while (auxStr.indexOf(col,i)>=0){
                    j=auxStr.indexOf(col,i);
                    head = auxStr.substring(0,j);
                    tail = auxStr.substring(j+len);
                    auxBuf.append( new StringBuilder(head).append(colDouble).append(tail).toString() );
                    i = head.length() + lenD;
                    auxStr = auxBuf.toString();
                    // Empties the buffer for the next replacement; an end past the length is
                    // clamped to the length.
                    auxBuf.delete(0,auxBuf.capacity());
                }
            }
        }
    	return auxStr;
    }


    protected Vector clusterColVector = new Vector();
    protected DBT_Cluster dbtClusterStatistics;
    protected PWHDispatcher dispatcher = null;
    protected GUIEntity guiInitEntity = null;
    protected ROA_Model model;
    protected Vector nonvisibleFixedColumnNames;
    /**
     * In this class numRows only appears in log text; next and previous page by their n argument.
     */
    protected int numRows = ROTAnalysisDialog.NEXT;

    protected Vector rowIdColumnNames = new Vector();

    protected ResultSetMetaData metaData = null;
    protected String sqlClusterQuery;
    protected String tableList = null;
    protected Vector visibleFixedColumnNames;
    protected Vector visibleRotColumnNames;
    protected Vector rotValues = new Vector();
    protected boolean orderDesc = false;
    protected NameVsNum rotVsNum = null; //ROT name -> ROT number


    public PWH_ClusterAnalyzer(ROA_Model roaModel) {

        model = roaModel;
        ROA_Model.sendToLog(2, "PWH_ClusterAnalyzer instance created.");
    }

    /**
     * records next from result set
     *
     * @return GUI_Cluster  vector containing the next record read from the result set
     */
    protected abstract GUI_Cluster assignFromResultSet(ResultSet statResultSet, GUI_Cluster guiEntity) throws Exception;

    public abstract Vector buildQuery(ROT_Object rotObj, GUI_Cluster guiEntity)
        throws ROA_Exception;
    
    public abstract String castToBigInt(Vector colVector, String expr) throws PWH_Exception;    
    

    /**
     * @return Vector
     */
    public Vector getCachedResultSet() {
        return cachedResultSet;
    }

    /**
     * @return Vector
     */

    public Vector getClusterColVector() {
        return clusterColVector;
    }

    /**
     * @return DBT_Cluster
     */

    public DBT_Cluster getDbtClusterStatistics() {
        return dbtClusterStatistics;
    }

    /**
     * @return PWHDispatcher
     */

    public PWHDispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * @return GUIEntity
     */

    public GUIEntity getGuiInitEntity() {
        return guiInitEntity;
    }

    /**
     * @return Vector
     */

    public Vector getNonVisibleFixedColumnNames() {
        return nonvisibleFixedColumnNames;
    }

    /**
     * @return int
     */

    public int getNumRows() {
        return numRows;
    }

    /**
     * @return Vector
     */

    public Vector getRowIdColumnNames() {
        return rowIdColumnNames;
    }

    /**
     * @return rowId column names aliases.
     */
    public abstract Vector getRowIdColumnNamesAliases();

    /**
     * @return String
     */

    public String getSqlClusterQuery() {
        return sqlClusterQuery;
    }

    /**
     * Fills the 'tempResultSet' vector from the result set
     * The maximum number of rows cached in this object will be returned
     */
    public Vector next(int n, GUI_Cluster guiEntity) throws Exception, ROT_Exception {

        // Returns up to n rows going forward. Cached rows after the cursor come first, and a new
        // database row is read, cached and returned only when the cursor reaches the end of the
        // cache. Needs submit to have run; n of 0 returns an empty vector.
        Vector tempResultSet = new Vector(64, 32);
        int noRows = n;
        ROA_Model.sendToLog(2, new StringBuilder("ROA_ClusterAnalyzer.next(n, GUI_Cluster) n = ").append(n).toString());

        GUI_Cluster nextGuiEntity;
        boolean more = true;

        while (more) {
            if (noRows == 0) { // Exit condition
                more = false;
                continue;
            } else if (cachedResultSetCursor == cachedResultSet.size()) {
                ROA_Model.sendToLog(3,
                    new StringBuilder("this.cachedResultSetCursor == this.cachedResultSet.size() ? ")
                        .append(cachedResultSetCursor)
                        .append(", ")
                        .append(cachedResultSet.size())
                        .toString());
                try {
                    if (dbtClusterStatistics != null && dbtClusterStatistics.getClusterResultSet().next()) {
                        nextGuiEntity = assignFromResultSet(dbtClusterStatistics.getClusterResultSet(), guiEntity);
                        if (nextGuiEntity != null) {
                            ROA_Model.sendToLog(3,
                                new StringBuilder("nextGuiEntity: ").append(nextGuiEntity.toString()).toString());
                        }
                        // A null from assignFromResultSet is cached and returned like any other
                        // row; only the log line above is skipped.
                        tempResultSet.add(nextGuiEntity);
                        // Cache the row
                        cachedResultSet.add(nextGuiEntity);
                        // Increment the cursor
                        cachedResultSetCursor++;
                        // Decrement the number of rows still to get
                        noRows--;
                    } else
                        more = false;
                } catch (Exception e) {
                    // There was an exception - log it and stop - returning the rows read so far
                    more = false;
                    ROA_Model.sendToLog(1,
                        new StringBuilder()
                            .append("\nROA_ClusterAnalyzer.next: (")
                            .append(Thread.currentThread().getName())
                            .append(")")
                            .append(e.getMessage())
                            .toString());
                }

            } //case when this.cachedResultSetCursor == this.cachedResultSet.size() evaluated

            else {
                // The cursor was moved back by previous, so the cached row is replayed instead of
                // reading the database. This keeps the database cursor and the cache aligned.
                ROA_Model.sendToLog(2, "ROA_ClusterAnalyzer.next(n, GUI_Cluster)  ---  get row from cached result vector");
                // get row from cached result vector
                nextGuiEntity = (GUI_Cluster) cachedResultSet.get(cachedResultSetCursor);
                tempResultSet.add(nextGuiEntity);
                cachedResultSetCursor++;
                noRows--;
            }
        } //while(more)

        // The noRows value left here is how many of the n requested rows were not available; 0
        // means the request was fully served.
        ROA_Model.sendToLog(
            2,
            new StringBuilder()
                .append("\nRequest of next ")
                .append(numRows)
                .append(" exceeded remaining number of rows in ResultSet by: ")
                .append(noRows)
                .toString());

        // Return the tempResultSet to the caller
        return tempResultSet;
    } // next

    /**
     * Fills the 'tempResultSet' vector from the cached result vector
     * The maximum number of rows cached in this object will be returned
     */
    public Vector previous(int n, GUI_Cluster guiEntity) throws Exception, ROT_Exception {

        // Returns up to n cached rows walking backward from the cursor, newest first, and never
        // reads the database. Example: with 10 cached rows and the cursor at 10, previous(3)
        // returns rows 9, 8 and 7 and leaves the cursor at 7. A following next(2) returns rows 7
        // and 8 from the cache.
        Vector tempResultSet = new Vector(64, 32);
        int noRows = n;
        ROA_Model.sendToLog(2, new StringBuilder("ROA_ClusterAnalyzer.previous(n, GUI_Cluster) n = ").append(n).toString());

        GUI_Cluster nextGuiEntity;

        // Stops at the first cached row, so fewer than n rows come back near the start.
        while (noRows > 0 && cachedResultSetCursor > 0) {
            //move cursor
            cachedResultSetCursor--;
            // get row from cached result vector
            nextGuiEntity = (GUI_Cluster) cachedResultSet.get(cachedResultSetCursor);
            tempResultSet.add(nextGuiEntity);
            noRows--;
        }

        ROA_Model.sendToLog(
            2,
            new StringBuilder()
                .append("\nRequest of previous ")
                .append(numRows)
                .append(" exceeded remaining number of rows in ResultSet by: ")
                .append(noRows)
                .toString());

        // Return the tempResultSet to the caller
        return tempResultSet;
    } // previous

    /**
     * @param newDbtClusterStatistics
     */

    public void setDbtClusterStatistics(DBT_Cluster newDbtClusterStatistics) {
        dbtClusterStatistics = newDbtClusterStatistics;
    }

    /**
     * @param newDispatcher
     */

    public void setDispatcher(PWHDispatcher newDispatcher) {
        dispatcher = newDispatcher;
    }

    /**
     * @param newGuiInitEntity
     */

    public void setGuiInitEntity(GUIEntity newGuiInitEntity) {
        guiInitEntity = newGuiInitEntity;
    }

    /**
     * @param newNumRows
     */

    public void setNumRows(int newNumRows) {
        numRows = newNumRows;
    }

    /**
     * build, submit the cluster query to the database
     */
    public Vector submit(ROT_Object rotObj, GUI_Cluster guiEntity) throws Exception {

        // Construct the vector that will hold all the cached rows
        cachedResultSet = new Vector(64, 32);
        // The cache is reset before the query is built, so after a failed or empty build no rows
        // of the earlier query remain to page through.
        cachedResultSetCursor = 0;
        Vector clusterObjectIds = null;

        try {
            clusterObjectIds = buildQuery(rotObj, guiEntity);
            // An empty id vector ends here without touching the database, clearing
            // dbtClusterStatistics. A null result throws here and is wrapped like any
            // other build failure below.
            if (clusterObjectIds.size() == 0) {
                dbtClusterStatistics = null;
                return clusterObjectIds;
            }
            // result set empty
        } catch (Exception ebq) {
            ROA_Exception e1 = new ROA_Exception(ebq, "build cluster query", "the select statement generation failed");
            throw e1;
        }

        // Replaced on every submit that gets this far; next reads its rows from this object's
        // result set.
        dbtClusterStatistics = new DBT_Cluster(model.getConnection());
        if (dbtClusterStatistics == null) {
            ROA_Exception e2 =
                new ROA_Exception(
                    new Exception(),
                    "ROA_ClusterAnalyzer.submit",
                    new StringBuilder("DBT_Cluster constructor returned null for:\n").append(rotObj.toString()).toString());
            throw e2;
        }

        // When IS_PREPARE is 1, the statement is only built and logged, not executed.
        if (guiEntity.getShort("IS_PREPARE").intValue() != 1) {
            dbtClusterStatistics.submit(sqlClusterQuery);
        }

        ROA_Model.sendToLog(2, new StringBuilder("\nROA_ClusterAnalyzer.submit: ").append(sqlClusterQuery).toString());

        return clusterObjectIds;
    }

    /**
     * this method generates a string representation of a ROA_ClusterAnalyzer object
     * containing all relevant attributes.  It can be written to logs for instance.
     */
    @Override
    public String toString() {

        String analyzer =
            new StringBuilder()
                .append("*** ROA_ClusterAnalyzer ---\n")
                .append("sqlQuery        = ")
                .append(sqlClusterQuery)
                .append("\n")
                .toString();
        return new StringBuilder().append(analyzer).append("--- ROA_Model ***\n").toString();
    }

	/**
	 * This constructor leaves model null, but submit takes its connection from model.
	 */
	public PWH_ClusterAnalyzer() {
		super();
	}

	/**
	 * @return the metaData
	 */
	public ResultSetMetaData getMetaData() {
		return metaData;
	}

    public String getTableList() {

        return tableList;
    }
    /**
     * @param tableList The tableList to set.
     */
    public void setTableList(String tableList) {

        this.tableList = tableList;
    }

	/**
	 * @return the rotValues
	 */
	public Vector getRotValues() {
		return rotValues;
	}

	/**
	 * @param rotValues the rotValues to set
	 */
	public void setRotValues(Vector rotValues) {
		this.rotValues = rotValues;
	}

	/**
	 * @return the orderDesc
	 */
	public boolean isOrderDesc() {
		return orderDesc;
	}

	/**
	 * @param orderDesc the orderDesc to set
	 */
	public void setOrderDesc(boolean orderDesc) {
		this.orderDesc = orderDesc;
	}

	/**
	 * @return the rotVsNum
	 */
	public NameVsNum getRotVsNum() {
		return rotVsNum;
	}

	/**
	 * @param rotVsNum the rotVsNum to set
	 */
	public void setRotVsNum(NameVsNum rotVsNum) {
		this.rotVsNum = rotVsNum;
	}


	/**
	 * Tells whether the text at start is a whole name, not part of a longer name or a function name.
	 */
	protected static boolean isWholeName(String text, int start, int len) {
		int end = start + len;
		if (start > 0 && isNameChar(text.charAt(start - 1))) return false;
		return end >= text.length() || (!isNameChar(text.charAt(end)) && text.charAt(end) != '(');
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$' || c == '#' || c == '@';
	}
}
