package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * This class provides the items that are used in the select part
 * for the select statement that is used for the ROT statistics generation
 */
public class SelectItemsR implements DBC_Cluster {
	
  private static final String COPYRIGHT =   	
  "Licensed Materials - Property of IBM\n" +
  "5724-F89\n" +
  "5724-F90\n" +
  "5655-J49\n" +
  "5655-J50\n" +
  "5697-H82\n\n" +
  "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  private String selectItemsR;

  /**
   * constructor creates the select Items
   */
	public SelectItemsR(PWH_ClusterAnalyzer ca, String interval_tstamp, 
      								PWH_ROTQuery pwhRotQuery,
                      CaseClause caseClause)
  throws PWH_Exception
	{
		// Items start with the interval time stamp followed by ", ".
		StringBuffer buf  = new StringBuffer(" ");
		if ( pwhRotQuery instanceof PWH_ROTQuery)
		{
	    buf.append(interval_tstamp);
	    buf.append(", ");
		}
    
    PreReq preReq   = new PreReq(pwhRotQuery);
    String pre_req  = preReq.getPre_req();
    
    StringBuffer divCaseClause = null;
    
    // without a case clause the value needs no NULL guard
    if (caseClause.caseClause.length() == 0)
				divCaseClause = new StringBuffer("");
    else
    {         
      divCaseClause = 
        new StringBuffer(" \nCASE \n" +
                          " WHEN ");
	    // With a case clause, VALUE is NULL whenever the prerequisite holds; otherwise it is the
	    // expression.
	    divCaseClause.append(pre_req + " THEN NULL \n " +
			                      "ELSE ");
    }
    buf.append(divCaseClause.toString());
  
    String valueExpr = ca.castToDouble(pwhRotQuery.getColumns(), pwhRotQuery.getRot().getValueExpression());
    // Precision 20 with scale 6 gives at most 14 digits before the decimal point.
    buf.append("DECIMAL(" + valueExpr + ", 20, 6)");
		buf.append((caseClause.caseClause.length() == 0 ? "" : " \nEND") + " AS VALUE, ");
   	buf.append(caseClause.getCaseClause());
    buf.append(" AS ATTENTION");
    
    boolean first = true;

		// The expression's columns follow ATTENTION, the first on a new line after ", ".
		Enumeration el = pwhRotQuery.getColumns().elements();
    while(el.hasMoreElements())
		{
      if (first)
      {
        buf.append(", \n"+(String)el.nextElement());
        first = false;
      }
      else
        buf.append(", "+(String)el.nextElement());
    }
    if ( pwhRotQuery.getAdditionalColumns()!=null)
		{
	    // Additional columns are split on commas and blanks and upper-cased, e.g. "a, b" gives ",
	    // \nA, B".
	    StringTokenizer st = new StringTokenizer(pwhRotQuery.getAdditionalColumns(),", ");
	    first = true;
      while(st.hasMoreTokens())
		  {
        if (first)
        {
          buf.append(", \n" + NLSUtilities.toUpperCase(st.nextToken())); // column names are built from the additional columns
          first = false;
        }
        else
          buf.append(", " + NLSUtilities.toUpperCase(st.nextToken())); // column names are built from the additional columns

		  }
		}

    selectItemsR = buf.toString();
		
	}	//end SelectItemsR
	
	
	
  /**
   * getSelectItemsR
   * returns the select part
   */
	public String getSelectItemsR() {return selectItemsR;}

} // end of class
