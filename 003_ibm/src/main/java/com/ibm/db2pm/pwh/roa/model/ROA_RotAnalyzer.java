package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.control.GUI_Rot;
import com.ibm.db2pm.pwh.roa.db.DBT_Rot;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides model access to operations to analyze  rules of thumb for
 * the rule of thumb analyzer.
 */
public class ROA_RotAnalyzer extends PWH_RotAnalyzer
{

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n" +
                                          "\n" +
                                          "(C) Copyright Example Vendor 1985, 2009.\n";

  /**
  *  Constructor for ROA_RotAnalyzer
  */
  public ROA_RotAnalyzer(ROA_Model aModel)
  {
    super();
    model = aModel;
    ROA_Model.sendToLog(2,
                        "ROA_RotAnalyzer instance created.");
    return;
  }

  /**
  *
  *  Method assignFromResultSet
  */
  @Override
  protected GUI_Rot assignFromResultSet(ResultSet rs, ROT_Rot rot) throws Exception
  {

    GUI_Rot nextGUIEntity = new GUI_Rot();
    String columnName=null;
    String additionalMatrixCols=null;
    String roaType = rot.inspect().getString("RR_TYPE");
    // fixed column names are hardcoded/fetched as directly as possible.
    if( roaType.equals("STAT"))
      nextGUIEntity.setString("INTERVAL_TSTAMP", rs.getString("INTERVAL_TSTAMP"));

    if( roaType.equals("ACCT"))
      nextGUIEntity.setString("INTERVAL_TSTAMP", rs.getString("INTERVAL_TIME"));

    nextGUIEntity.setString("VALUE", rs.getString("VALUE"));
    nextGUIEntity.setString("ATTENTION", rs.getString("ATTENTION"));

    nextGUIEntity.setString("DESCRIPTION", rot.getDescription());
    // put value expression for viewing together with row
    nextGUIEntity.setString("VALUE_EXPR", rot.getValueExpression());

    // put columns from value expression of detail query
    ArithExpr expr;
    expr = new ArithExpr(rot.getValueExpression());
    expr.parse();
    valueExpressionColumnNames = expr.getSymbols();

   if (rot.getAdditionalColumns() != null){
  	// got the additional Columns  in QRT as well:
  	StringTokenizer st = new StringTokenizer(rot.getAdditionalColumns(),", ");
  	while (st.hasMoreTokens()){
  		additionalColumnNames.add(st.nextToken());
  	}
   }

      String name;

    Iterator exprColIter = valueExpressionColumnNames.iterator();
    while (exprColIter.hasNext())
    {
      String temp;
      columnName = (String) exprColIter.next();
      temp = columnName.substring(columnName.indexOf('.')+1);
      name = temp;
      // column name is key for row, value
	  nextGUIEntity.setString(columnName,rs.getString(name));
    }
    // for all additional columns
    Iterator addtlColIter = additionalColumnNames.iterator();
    while (addtlColIter.hasNext())
    {
      String temp;
      columnName = (String) addtlColIter.next();
      temp = columnName.substring(columnName.indexOf('.')+1);
      name = temp;
      // column name is key for row, value
	  nextGUIEntity.setString(columnName,rs.getString(name));
    }
    // put additional matrix columns from client wizard
    additionalMatrixCols = guiInitEntity.getString("RC_ADDITIONAL_COLS");
    if (additionalMatrixCols != null)
    {
      StringTokenizer st = new StringTokenizer(additionalMatrixCols,", ");
      while (st.hasMoreTokens())
      {
        String temp;
        String tempName;
        columnName = st.nextToken();
		columnName = NLSUtilities.toUpperCase(columnName).trim();
        temp = columnName.substring(columnName.indexOf('.')+1);
	    tempName = temp;
        // column name is key for row, value
	    nextGUIEntity.setString(columnName,rs.getString(tempName));
      }
    }
    return nextGUIEntity;
  }


/**
* Build select statement from command line options.
* @return		String
*/
@Override
public String buildQuery(ROT_Rot rot, GUI_Rot guiEntity)
 throws PWH_Exception

{
ROTQuery rotQuery;
String sqlString;
String schema;
String clusterCols;
String whereClause;
Vector clusterColsVector = new Vector();
StringTokenizer stok;
String nt;
StringBuffer aux;
StringBuffer whereBuf;
int whereBufSize;
String last;
int xWhere;

	// init vectors for columns and additional columns
	  valueExpressionColumnNames = new Vector(16,4);
	  additionalColumnNames = new Vector(16,4);

       // fixed columns
       clusterCols = guiEntity.getString("ROA_CLUST_FILTER_COLS");

	if(clusterCols != null){
	    stok = new StringTokenizer(clusterCols,", ");
	    while (stok.hasMoreTokens())
	      clusterColsVector.add(stok.nextToken());
	}

	schema = guiEntity.getString("SCHEMA");
	rotQuery = new ROTQuery( clusterAnalyzer, rot, schema, clusterColsVector);

      valueExpressionColumnNames = rotQuery.getColumns();

    // ================ modify query by where-clause from command line
    whereClause = guiEntity.getString("WHERE_CLAUSE");

    rotQuery.appendWhereClause( whereClause);

    sqlString = rotQuery.getSelectStmt();
    rotQuery.setSelectStmt( sqlString);
    rotQuery.replaceByAlias();

    sqlString = rotQuery.getSelectStmt();

    xWhere = sqlString.indexOf("WHERE");

    last     = "";
    StringTokenizer st = new StringTokenizer(sqlString.substring(xWhere));
    whereBuf = new StringBuffer("");

    whereBufSize = 0;
    while( st.hasMoreTokens())
    {

   	nt = st.nextToken();

    if( nt.equalsIgnoreCase("WHERE"))
	{
     	whereBuf.append( nt + " ");
     	whereBufSize += 1;
     	last = nt;
	}

    if( nt.length() >= 3 && ((nt.substring(0,3).equalsIgnoreCase("T0.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T1.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T2.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T3.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T4.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T5.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T6.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T7.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T8.")) ||
        (nt.substring(0,3).equalsIgnoreCase("T9."))))
    {
     whereBuf.append( nt + " ");
     whereBufSize += 1;
     last = nt;
    }

   if( nt.equalsIgnoreCase("AND") && (!last.equalsIgnoreCase("WHERE")))
   {
   	whereBuf.append( nt + " ");
   	whereBufSize += 1;
   	last = nt;
   } // endif

	} // end while

   // drop a trailing AND
   if( last.equalsIgnoreCase("AND"))
   {
	  String nextT;
      StringTokenizer finalST = new StringTokenizer(whereBuf.toString());
      int cnt = finalST.countTokens();
      int k   = 1;

     whereBuf.delete(0, whereBuf.capacity());

     while( finalST.hasMoreTokens())
     {
      nextT = finalST.nextToken();
      if (k < cnt)
        whereBuf.append(" "+nextT);
      k = k+1;
     }
   } // endif

    //    clean up the sqlString up to where the WHERE clause starts from:
    aux = new StringBuffer(sqlString.substring(0,xWhere));
    aux.append( whereBuf.toString());
    rotQuery = null;

    return aux.toString();

}


/**
 * sets the member sqlRotQuery with query text,
 * and  dbtRotStatistics		with DBT_rot
 * submits sqlRotQuery			to  dbtRotStatistics
 *
 * Exceptions:
 * 	issues ROA Exceptions from inside this class
 *
 */
@Override
public void submit(ROT_Rot rot, GUI_Rot guiEntity)
 throws Exception
{
  try
  {
    sqlRotQuery = buildQuery(rot, guiEntity);
  }
  catch(Exception ebq)
  {
  	ROA_Exception e1 = new ROA_Exception(ebq,"build ROT query","the select statement generation failed");
  	throw e1;
  }

  dbtRotStatistics = new DBT_Rot(model.getConnection());

  if ( dbtRotStatistics == null )
  {
	ROA_Exception e2 = new ROA_Exception(new Exception(),"ROA_RotAnalyzer.submit",
	  "DBT_Rot constructor returned null for:\n"+rot.toString());
	throw e2;
  }
  ROA_Model.sendToLog( 2, "\nROA_RotAnalyzer.submit: " + sqlRotQuery);

  dbtRotStatistics.submit(sqlRotQuery);

  return;

} // end submit


} // class ROA_RotAnalyzer
