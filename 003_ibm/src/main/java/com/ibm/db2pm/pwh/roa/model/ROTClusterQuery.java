/*
 * Builds one SQL query that evaluates several rules of thumb together. The constructor parses each
 * rule's value expression and collects its columns, divisor expressions and referenced tables. It
 * merges those tables with the tables named by the cluster columns and shares the rule-name map
 * and the FROM list with the cluster analyzer. It also prepares the select items and a case
 * product from one ROTQuery per rule. composeSelectStmt then uses this state, so the constructor
 * must finish first: it assembles SELECT, FROM, WHERE with join predicates and an optional ORDER
 * BY, and swaps in table aliases.
 */
package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.parser.ArithExpr;
import com.ibm.db2pm.pwh.roa.parser.InvalidArithExpr;
import com.ibm.db2pm.pwh.rot.db.DBC_RotRot;
import com.ibm.db2pm.pwh.rot.model.ROT_Rot;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Builds the cluster query for a set of rules of thumb.
 */
public class ROTClusterQuery extends   PWH_ROTClusterQuery
							 implements DBC_Cluster, DBC_RotRot

{

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n" +
                                          "\n" +
                                          "(C) Copyright Example Vendor 1985, 2009.\n";




  public ROTClusterQuery( PWH_ClusterAnalyzer clusterAnalyzer, Vector clusterColVector, ROT_Rot[] rotArray, String schema)
	throws ROA_Exception
  {
   ROA_Exception e1;
   this.rotArray = rotArray;
   // The trailing dot lets the schema prefix table names directly, so "PM" becomes "PM.".
   this.schema   = new String( schema + ".");

	ROA_Model.sendToLog( 2, "ROTClusterQuery: get columns, divisors and tables for each ROT\n");


   columns     = new Vector[rotArray.length];
   divisors    = new Vector[rotArray.length];
   tablesByROT = new Vector[rotArray.length];
   tables      = new Vector();
   rotNames = new String[rotArray.length];

	for (int i = 0; i < rotArray.length; i++)
	{

	 rotNames[i] = rotArray[i].getName();
	 // Records each rule name with its index in rotArray; the map is sorted and handed to the
	 // cluster analyzer after the loop.
	 rotVsNum.add(rotNames[i],i);

 	 ArithExpr expr = new ArithExpr( rotArray[i].getValueExpression());

	 try
	 {
	 // A parse failure is rethrown as an ROA_Exception that names the rule, so the caller knows
	 // which expression broke.
	 expr.parse();
     }
     catch( InvalidArithExpr iae)
	 {
	   e1 = new ROA_Exception(iae, "build ROT query", "the select statement generation for "
	    +rotNames[i]+
		" failed.");
		throw e1;
	 }

     // Empty defaults mean an invalid expression leaves no tables, which the check below turns
     // into an exception.
     columns[i]      = new Vector();
     divisors[i]     = new Vector();
     tablesByROT[i]  = new Vector();

     if ( expr.isValid() )
     {
       columns[i]     = expr.getSymbols();
       divisors[i]    = expr.genDivExpr();
       tablesByROT[i] = expr.get1stQual();
     }

	 // Every rule must reference at least one qualified Table.column, or the query would have
	 // nothing to put in FROM.
	 if ( tablesByROT[i].size() == 0 )
	 {
	   e1 = new ROA_Exception(null, "build ROT query", "the select statement generation for "
	    +rotNames[i]+
		" failed."+
		" Table.column reference missing in rule of thumb expression.");

		throw e1;
	 }

	 int j;
	 boolean found = false;
	 // Adds each table of this rule only if no case-insensitive match is already collected; for
	 // example, with tables [A] and a rule naming "a" and "B", only "B" is added.
	 for (int k = 0; k < tablesByROT[i].size(); k++)
	 {
	   found = false;
	   for (j = 0; j < tables.size(); j++)
	   {
	     if ( tablesByROT[i].elementAt(k).toString().equalsIgnoreCase(tables.elementAt(j).toString()) )
		     found = true;
	   }
	   if ( (j==0) | (!found))
         tables.addElement(tablesByROT[i].elementAt(k).toString());
	 }
	}

    rotVsNum.sort();
	clusterAnalyzer.setRotVsNum(rotVsNum);

    // The select items combine the cluster columns with one item per rule name.
    selectItemsC = new SelectItemsC( clusterColVector, rotNames);
	ROA_Model.sendToLog( 2, "\n selectItemsC: " +
	                     selectItemsC.getItems());

	PWH_ROTQuery[] rotQuery = new ROTQuery[rotArray.length];
	try
	{
      for (int i = 0; i < rotArray.length; i++)
      {
 	    // One ROTQuery per rule feeds the CaseProduct; any PWH_Exception is wrapped with all rule
 	    // names in the message.
 	    rotQuery[i] = new ROTQuery(clusterAnalyzer, rotArray[i], schema);
	  }
      caseProduct = new CaseProduct( clusterAnalyzer, rotQuery);
	}
	catch( PWH_Exception pwhExc2)
	{
	   e1 = new ROA_Exception(pwhExc2, "build ROT query", "the select statement generation for "
	    +Arrays.toString(rotNames)+
		" failed with " + pwhExc2.getMessage() + ".");
		throw e1;
	}

	 ROA_Model.sendToLog( 2, "\n caseProduct: " +
	                     caseProduct.getCaseProduct());

     // Generation of TABLE statement. Explicitly specified tables must be added
     Iterator itClusterCols = clusterColVector.iterator();
     HashSet clusterTables  = new HashSet();
     StringBuffer buf       = new StringBuffer();


     while ( itClusterCols.hasNext() )
     {
       // Each cluster column must hold a dot, because the text before the first dot is taken as
       // its table; a name without one makes substring throw.
       String name = ((String) itClusterCols.next()).trim();
       // for SELECT clause
	   buf.append(name + ", ");
       // names have been assigned to a vector columns,
       // but they have schema name
       clusterTables.add(name.substring(0,name.indexOf('.')));
     } // end while

     Iterator iterTables          = tables.iterator();
     Iterator itClusterTables     = clusterTables.iterator();
     HashSet hsTables             = new HashSet();
     // Cluster tables not already present are appended, so tables referenced only by cluster
     // columns still appear in FROM; this check is case-sensitive, unlike the loop above.
     while ( iterTables.hasNext() )
     {
       hsTables.add(iterTables.next());
     }
     while ( itClusterTables.hasNext() )
     {
       Object nameObj = itClusterTables.next();
       if ( !hsTables.contains(nameObj) )
         tables.add(nameObj);
     }

     // Sized after the table list is final: one row with two slots per collected table.
     aliasMap = new String[tables.size()][2];

     // FromTables reads this object's table state, so it must run after all tables are collected.
     tableList = new FromTables(this).getTableList();
	 clusterAnalyzer.setTableList( tableList);

	 ROA_Model.sendToLog( 2, "\n tableList: " +
	                      tableList);


} // constructor ROTClusterQuery


/**
 *
 * PROBLEM: if table exists in Compose select stmt and in THE PRIMARY KEY as well, then
 * the set of columns defined for PK is actually not complete!
 * @param  visibleFixedColumnNames - columns visible (selected) in summary table
 * @param  nonVisibleFixedColumnNames - columns not visible in summary table
 *
 */
public String composeSelectStmt(Vector visibleFixedColumnNames,
                                Vector nonVisibleFixedColumnNames,
                                String whereClause,
								String orderClause,
                                Short prepare
                                )
{

  int i;
  StringBuffer buf = new StringBuffer("SELECT ");
  // The join style depends on RR_TYPE of the first rule only, so rotArray must not be empty.
  String roaType = rotArray[0].inspect().getString("RR_TYPE");

  String aux;
  String auxStr;
  String tail;
  int insertOffset;

   Iterator visibleIter = visibleFixedColumnNames.iterator();
   Iterator nonVisibleIter = nonVisibleFixedColumnNames.iterator();

   i = 0;
   // i only ever reaches 1, so numVisibleFixedCol acts as a flag telling whether any visible
   // column was written.
   while (visibleIter.hasNext())
   {
     if (i == 0)
	   {
		  buf.append("\n" + (String) visibleIter.next());
		  i += 1;
	   }
	   else
		 buf.append(", "+(String) visibleIter.next());
   }


   int numVisibleFixedCol = i;
   SelectItemsI selectItemsI = new SelectItemsI( this);


   aux = null;
   // Without visible columns, the first two characters of the select items are dropped so the list
   // does not open with a separator.
   if (numVisibleFixedCol == 0)
     aux = getSelectItemsI().substring(2);
   else
	   aux = getSelectItemsI();

   if (selectItemsI.getItems() != null)
     buf.append(aux);

   i = 0;
   while (nonVisibleIter.hasNext())
   {
     // When select items exist, the first non-visible column is skipped here, but i is still set,
     // so the else branch appends it with ", " on the next pass.
     if (i == 0)
     {
	  if ( selectItemsI.getItems() == null)
	   {
        if (numVisibleFixedCol > 0)
	    {
	   	  buf.append(", ");
  	      buf.append("\n" + (String) nonVisibleIter.next());
	    }
	    else
          if (numVisibleFixedCol > 0)
	        buf.append(",\n" + (String) nonVisibleIter.next());
          else
     	    buf.append("\n" + (String) nonVisibleIter.next());
	  }
        i += 1;
      }
      else
	    buf.append(", "+(String) nonVisibleIter.next());
   } // end while


  buf.append(" \n" + "FROM\n");

  buf.append(tableList);


   String auxWhere;

   auxStr = null;
   tail = null;
   insertOffset = -1;

   whereClause = setOrderClause(whereClause, orderClause);

   // A null clause becomes a bare "WHERE ", and a clause without WHERE gets it prefixed; for "T0.X
   // > 5", insertOffset is 5, auxStr is "WHERE " and tail is " T0.X > 5".
   if (whereClause == null)
   {
	   aux = "WHERE ";
	   whereClause = aux;
   }

   // Calculate the index for inserting the WHERE clause
   auxWhere = NLSUtilities.toUpperCase(whereClause);
   if (whereClause != null && auxWhere.indexOf("WHERE") < 0)
   {
       auxStr = "WHERE " + whereClause;
       whereClause = auxStr;
   }
   if (whereClause != null)
   {
     auxWhere = NLSUtilities.toUpperCase(whereClause);
     insertOffset = auxWhere.indexOf("WHERE") + 5;
     if (insertOffset >= 5)
     {
       auxStr = whereClause.substring(0, insertOffset) + " ";
       tail = whereClause.substring(insertOffset);
       buf.append(" \n" + auxStr);
     }
   }

   // Add join predicate
   int numTables = getTables().size();
   String []temp= {""};
   Join_condition joinCondition = new Join_condition(temp,numTables);

   // STAT and ACCT use their own join column sets; any other type keeps the condition built from
   // an empty column.
   if( roaType.equals("STAT"))
      joinCondition = new Join_condition(STAT_JOIN_COLUMNS, numTables);
   if( roaType.equals("ACCT"))
      joinCondition = new Join_condition(ACCT_JOIN_COLUMNS, numTables);

   String  joinTables = new String("");
   if( joinCondition != null )
   	 joinTables = joinCondition.getJoinConditions();
   if (joinTables.length() > 0)
      buf.append("\n " + joinTables);
   // User predicates follow the join predicates and are linked with AND only when join text was
   // written.
   if ((tail != null) && (tail.trim().length() > 0))
   {
      if (joinTables.length() > 0)
    	buf.append("\nAND " + tail);
      else
    	buf.append("\n" + tail);
   }

  selectStmt = buf.toString();

  // remove a WHERE keyword that has no predicates following it

  String orderByROT = "";
  int orderByExprIndex = -1;

  auxWhere = NLSUtilities.toUpperCase( selectStmt);
  i = auxWhere.indexOf("WHERE");
  prepare = new Short((short)0);
  if ( prepare.intValue() == 1 )
  {
    if (i > 0)
      selectStmt = selectStmt.substring(0, i);
  }
  else
  {
    // A WHERE with nothing after it is cut off, so the statement stays valid when there are no
    // join or user predicates.
    if (i > 0)
    {
      auxStr = (selectStmt.substring(i)).trim();
      if (auxStr.equalsIgnoreCase("WHERE"))
        selectStmt = selectStmt.substring(0, i);
    }
  }

  if (orderClause != null)
  {
    // The order clause carries a rule name between "$ and $"; findOrderByExprIndex looks up that
    // rule's position in the generated select list.
    orderByROT = orderClause.substring(orderClause.indexOf("\"$")+2, orderClause.indexOf("$\""));
    orderByExprIndex = findOrderByExprIndex(orderByROT, selectStmt);
  }

  if (getOrderClause().length() > 0)
  {
    if (orderByExprIndex >= 0)
    {
      aux = getOrderClause();
      buf.delete(0,buf.length());

      // Rewrites the quoted rule name as its position, e.g. ORDER BY "$R1$" DESC with index 3
      // becomes ORDER BY 3 DESC; from-1 also drops the space before the quote.
      int from = aux.indexOf("\"$");
      int to = aux.indexOf("$\"");
      buf.append(aux.substring(0,from-1));
      buf.append(" "+orderByExprIndex);
      buf.append(aux.substring(to+2));

      selectStmt += " \n" + buf.toString();
    }
    else
      if (getOrderClause() != null)
        selectStmt += " \n" + getOrderClause();
  }

   // Alias replacement runs last, so it applies to the fully assembled statement, including the
   // ORDER BY text.
   replaceByAlias();

	ROA_Model.sendToLog( 2, "\nROTClusterQuery.composeSelectStmt(Vector, Vector, String, String): Generated query:\n"+
  selectStmt );


  return selectStmt;


} // end composeSelectStmt

} // end class
