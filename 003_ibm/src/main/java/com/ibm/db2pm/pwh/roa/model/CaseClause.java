/*
 * Builds the SQL CASE expression that rates one ROT query: not applicable when its prerequisite
 * holds, '-' when the value expression is null, 'p' for a problem, 'w' for a warning, otherwise
 * 'O'. The problem and warning tests are also handed back to the query as its filters. CaseProduct
 * reads the protected fields directly to build its value columns.
 */
package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.roa.db.DBC_Cluster;
import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;

public class CaseClause implements DBC_Cluster {

  private static final String COPYRIGHT = "Licensed Materials - Property of Example\n"
    + "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
    + "(C) Copyright Example Corp. 1985, 2009.\n";
  
  protected String caseClause;
  protected String valueExpr = null;
  protected String rotName = null;
  /**
   * After construction this holds the whole not-applicable WHEN clause rather than the bare
   * prerequisite, and CaseProduct cuts the prerequisite back out of it at its first '='.
   */
  protected String pre_req = null;
  
  
  public CaseClause(PWH_ClusterAnalyzer p_cluster_analyzer, PWH_ROTQuery p_rot_query) throws PWH_Exception {

    PreReq preReq = new PreReq(p_rot_query);
    this.pre_req = preReq.getPre_req(); 
    
    /*
       WHEN <pre-requisite> THEN '<not applicable>'
         */
    
    StringBuffer no_appl_comsumption_clause = new StringBuffer("\n WHEN ");
    
    no_appl_comsumption_clause.append(this.pre_req + " THEN '"
                                    + ROA_NLS_CONST.ROT_COMP_NA
                                    + "' ");
    
    // The value expression is passed through the analyzer's castToDouble with the query's columns
    // and reused unchanged in each WHEN below, so every test compares the same expression.
    valueExpr = p_cluster_analyzer.castToDouble(p_rot_query.getColumns(), p_rot_query.getRot().getValueExpression());
    
    rotName =  p_rot_query.getRot().inspect().getString("RR_NAME");
    
    // Overwrites the raw prerequisite; the same clause text is also placed into the CASE as
    // buf[1].
    this.pre_req = no_appl_comsumption_clause.toString();
    
    /*
          WHEN ( <value expression> ) IS NULL THEN '-'
    */
    P_condition no_comsumption = new P_condition("(" + valueExpr + ")", " IS", " NULL");
    
    /*
          WHEN <problem condition> THEN 'p'
    */
    P_condition problem = new P_condition(valueExpr,
                                          p_rot_query.getRot().getOperator(),
                                          p_rot_query.getRot().getProblemConstant());
    
    
    // The problem test is stored as the query's problem filter, so the query can select problem
    // rows with the same condition the CASE uses.
    p_rot_query.setProblemFilter(problem.getCondition());

    /*

          WHEN <warning condition> THEN 'w'
    
    */
    W_condition warning = new W_condition(  valueExpr,
                                            p_rot_query.getRot().getOperator(),
                                            p_rot_query.getRot().getWarningConstant());
    
    
    p_rot_query.setWarningFilter(warning.getCondition());
    
    /*
         ELSE 'O' -- otherwise everything is OK
       END
      */
    caseClause  = new String("");
    
    // The ten pieces are joined in index order. A CASE takes the first WHEN that matches, so not
    // applicable wins over null, null over problem and problem over warning, and a row meeting
    // both thresholds is rated 'p'.
    StringBuffer buf[] = new StringBuffer[10];
    
    buf[0] = new StringBuffer("\nCASE ");
    buf[1] = no_appl_comsumption_clause;
    buf[2] = new StringBuffer("\n WHEN ");
    buf[3] = new StringBuffer(" THEN ");
    buf[4] = new StringBuffer("\n WHEN ");
    buf[5] = new StringBuffer(" THEN ");
    buf[6] = new StringBuffer("\n WHEN ");
    buf[7] = new StringBuffer(" THEN ");
    buf[8] = new StringBuffer("\n ELSE ");
    buf[9] = new StringBuffer("\nEND");
    
    buf[2].append(no_comsumption.getCondition());
    
    buf[3].append(" '-'" );

    buf[4].append(problem.getCondition());
   
    buf[5].append(" 'p'" );
    
    buf[6].append(warning.getCondition());
    
    buf[7].append(" 'w'" );

    
    buf[8].append(" 'O'" );

    StringBuffer query_buf = new StringBuffer("");
    for (int i = 0; i < buf.length; i++) {
      query_buf.append(buf[i]);
    }
    
    caseClause = query_buf.toString();
  } 
  
  /**
   * @return String returns the caseClause.
   */
  public String getCaseClause() {
    return caseClause;
  }

}
