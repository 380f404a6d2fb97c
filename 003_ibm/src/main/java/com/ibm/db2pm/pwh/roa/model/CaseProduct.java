/*
 * Joins the CASE rating columns of several ROT queries into one select list. Each query's
 * CaseClause becomes a column named after its ROT, and a second column "$ROTEXPR$_<n>" carries its
 * value as DECIMAL(..., 20, 6) when the prerequisite is non-zero, else null. All rating columns
 * come first, then ", ", then all value columns, and the value column names are registered with
 * the analyzer.
 */
package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;

public class CaseProduct implements DBC_Cluster {

  private static final String COPYRIGHT = "Licensed Materials - Property of Example\n"
    + "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
    + "(C) Copyright Example Corp. 1985, 2009.\n";
  
  private CaseClause[] caseClauses;
  private String caseProduct;
  
  /**
   * Builds the CASE columns for all ROTs followed by their value expression columns.
   */
  public CaseProduct(PWH_ClusterAnalyzer p_cluster_analyzer, 
                     PWH_ROTQuery []p_rot_query_array) 
  throws PWH_Exception {
    
      StringBuffer buf = new StringBuffer("");
      StringBuffer value_expressions = new StringBuffer("");
      String dq = "\"";
      CaseClause caseClause;
      
      for (int i=0; i < p_rot_query_array.length; i++) {
        
        caseClause = new CaseClause(p_cluster_analyzer, p_rot_query_array[i]);

        // n is the ROT's position in the analyzer's name list; a name not in the list gives -1.
        String rot_num = String.valueOf(p_cluster_analyzer.getRotVsNum().getNum(caseClause.rotName));

        String expr_col_name = "$ROTEXPR$_" + rot_num;
        // Cuts the stored WHEN clause one character before its first '=', e.g. "\n WHEN T0.X = 0
        // THEN ..." gives "\n WHEN T0.X", then appends "<>0 THEN". A prerequisite without '='
        // makes substring throw.
        String caseClauseForValue = 
          "CASE "
            + caseClause.pre_req.substring(0,caseClause.pre_req.indexOf("=")-1) + "<>0 THEN"
            + " " + "DECIMAL" + "(" + caseClause.valueExpr + ", 20, 6)"
            + " ELSE null END ";

        // The contains check keeps each value column listed once when the same ROT number comes up
        // again.
        if ( !p_cluster_analyzer.getRotValues().contains(expr_col_name) ) {
          p_cluster_analyzer.getRotValues().add(expr_col_name);
        }
        
        // Only the last query's two columns are written without a trailing comma.
        if ( i == p_rot_query_array.length-1 ) {
        
          buf.append(caseClause.getCaseClause()
                       + " AS "
                       + dq
                       + p_rot_query_array[i].getRot().getName()
                       + dq
                       + " ");
          
          value_expressions.append( caseClauseForValue +  " AS " + dq + "$ROTEXPR$_" + rot_num + dq);
        }
        else {
          buf.append(caseClause.getCaseClause() 
                             + " AS "
                             + dq
                             + p_rot_query_array[i].getRot().getName()
                             + dq 
                             + ", ");
          value_expressions.append( caseClauseForValue
                                   + " AS " 
                                   + dq
                                   + "$ROTEXPR$_" 
                                   + rot_num 
                                   + dq 
                                   + ", ");
        }
      }
      
      // With an empty array both buffers stay empty and the result is just ", ".
      buf.append(", " + value_expressions.toString());
      this.caseProduct = buf.toString();
  }

  public String getCaseProduct() {
    return caseProduct;
  }
}
