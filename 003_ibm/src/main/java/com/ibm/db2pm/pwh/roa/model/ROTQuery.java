package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.roa.parser.InvalidArithExpr;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * ROT Query for a given ROT and warehouse schema
 */
public class ROTQuery extends PWH_ROTQuery implements DBC_Cluster, DBC_RotRot {

	/**
	 * This constructor creates a ROT query that contains a SELECT statement
	 *
	 * @param ca, the cluster analyzer
	 * @param rot, the associated rot
	 * @param srcSchema, the name of the warehouse schema
	 */
	
	public ROTQuery (PWH_ClusterAnalyzer ca, ROT_Rot rot, String srcSchema) throws PWH_Exception
	{
		this.rot = rot;
		// The trailing dot lets table names be appended directly, e.g. "PWH" becomes "PWH.".
		this.schema = new String(srcSchema + ".");
		
		// Parse the value expression
		ArithExpr expr = new ArithExpr(rot.getValueExpression());
		// A parse failure is only logged; the expression then reports invalid and the query is
		// built from empty column, divisor and table lists.
		try
		{
		  expr.parse();
		}
		catch(InvalidArithExpr iae)
		{
			ROA_Model.sendToLog(1, "ROTQuery constructor: " + iae.getMessage());
		}
		
		// Empty defaults keep these fields non-null when the value expression does not parse.
		columns = new Vector(); 
		divisors = new Vector(); 
		tables = new Vector();
		additionalColumns = rot.getAdditionalColumns();
		if (expr.isValid())
		{
		  columns = expr.getSymbols();
		  divisors = expr.genDivExpr();
		  tables = expr.get1stQual();
		}
		StringBuffer buf = new StringBuffer("\n SELECT ");
				
		// names of time stamps in the interval tables 
		String timeStamp   = null;
		String type        = rot.inspect().getString("RR_TYPE");
		if (type.equals("STAT"))               {timeStamp = "INTERVAL_TSTAMP";}
		if (type.equals("ACCT"))               {timeStamp = "INTERVAL_TIME"; }   
		// The interval time stamp is qualified with the first table of the value expression, if
		// there is one.
		interval_tstamp = (tables.isEmpty() ? "" : (String) tables.elementAt(0) + ".") + timeStamp;	
		selectItemsR    = new SelectItemsR(ca, interval_tstamp, this, new CaseClause(ca, this));
		buf.append(selectItemsR.getSelectItemsR());
		buf.append(" \nFROM ");
		// Sized from the table count, one row per table with two entries.
		aliasMap = new String[tables.size()][2];
		FromTables tableList = new FromTables(this);
		buf.append(tableList.getTableList());		
		selectStmt = buf.toString();
		
		ROA_Model.sendToLog(2, "\nROTQuery constructor selectStmt:\n" + selectStmt);
		
		// Called only after selectStmt and aliasMap have been set.
		replaceByAlias();		
	
	}

	/** ROTQuery
	 * 
	 * This constructor creates a ROT query that contains a SELECT statement
	 * which also selects the given cluster columns
	 * 
	 */
	public ROTQuery (PWH_ClusterAnalyzer ca, ROT_Rot rot, String srcSchema, Vector clusterCols)
	throws PWH_Exception
	{
		this.rot = rot;
		this.schema = new String(srcSchema + ".");
		
		// Parse the value expression
		ArithExpr expr = new ArithExpr(rot.getValueExpression());
		try
		{
		  expr.parse();
		}
		catch(InvalidArithExpr iae)
		{
			ROA_Model.sendToLog(1, "ROTQuery constructor: " + iae.getMessage());
		}

		columns = new Vector(); 
		divisors = new Vector(); 
		tables = new Vector();
		additionalColumns = rot.getAdditionalColumns();
		if (expr.isValid())
		{
		  columns = expr.getSymbols();
		  divisors = expr.genDivExpr();
		  tables = expr.get1stQual();
		}
		
		StringBuffer buf = new StringBuffer("\n SELECT ");
		// Each cluster column is selected first, each followed by ", " because the ROT select
		// items come next.
		Iterator itClusterCols = clusterCols.iterator();
		HashSet hsClusterTables = new HashSet();
		String currColumn;
		while (itClusterCols.hasNext())
		{
			currColumn = (String)itClusterCols.next();
			buf.append(currColumn+", ");
			// Columns must be qualified as TABLE.COLUMN; "T1.C1" yields "T1". A column without a
			// dot makes substring throw StringIndexOutOfBoundsException. The set keeps each table
			// once.
			hsClusterTables.add(currColumn.substring(0, currColumn.indexOf('.')));
		}
		
		String type = rot.inspect().getString("RR_TYPE");
		if (type.equals("STAT"))               {interval_tstamp = (tables.isEmpty() ? "" : (String) tables.elementAt(0) + ".") + "INTERVAL_TSTAMP";}
		else if (type.equals("ACCT"))               {interval_tstamp = (tables.isEmpty() ? "" : (String) tables.elementAt(0) + ".") + "INTERVAL_TIME";}
		
		selectItemsR = new SelectItemsR(ca, interval_tstamp, this, new CaseClause(ca, this));
		buf.append(selectItemsR.getSelectItemsR());
		
		buf.append(" \nFROM ");
		
		// Add missing cluster tables at end of vector
		Iterator itTables = tables.iterator();
		Iterator itClusterTables = hsClusterTables.iterator();
		HashSet hsTables = new HashSet();
		
		while (itTables.hasNext())
			hsTables.add(itTables.next());
		
		String classTable = null;
		while (itClusterTables.hasNext())
		{
			// a cluster column's table is not part of the from tables if it is not used in the ROT; add it now
			classTable = (String)itClusterTables.next();
			// Expression tables keep their order, and cluster tables not yet present go at the end
			// in set order.
			if (!hsTables.contains(classTable)){
				tables.add(classTable);
			}
		}
		// Sized only after the cluster tables are added, so every FROM table gets a row.
		aliasMap = new String[tables.size()][2];
		FromTables tableList = new FromTables(this);
		buf.append(tableList.getTableList());		
		selectStmt = buf.toString();
		
		ROA_Model.sendToLog(2, "\nROTQuery constructor selectStmt:\n" + selectStmt);
		
		replaceByAlias();
	
	} // end ROTQuery with multiple cluster columns
			
	
	/**
	 * This method appends a where clause to the Select statement
	 */
	@Override
	public void appendWhereClause(String whereClause) {
		
		StringBuffer buf = new StringBuffer(selectStmt);
		// The clause goes on a new line after the FROM list; each call appends another clause.
		buf.append(" \n" + whereClause);		
		selectStmt = buf.toString();

	}
		
}
