/*
 * Joins a value expression, an operator and a value into one condition string, optionally prefixed
 * by a prerequisite joined with " and "; the string is built in the constructor and getCondition
 * returns it.
 */
package com.ibm.db2pm.pwh.roa.model;

/**
 * P_condition is a class to build the Expression that relate to a Rot:
 * Expression = pre_req + value expression + predicate + value
 */

public class P_condition
    {
        private String pre_req;
        private String val_expr;
        private String Const;
        private String wConst;
        private String operator;
        private String Condition;
        
        // here the case without a prerequisite
        public P_condition(
        		String v,
        		String op,
        		String p)
         
        {
           // The parts are appended with no separators, so ("A/B", " > ", "5") yields "A/B > 5";
           // spacing must come with the arguments, and a null argument throws
           // NullPointerException.
           StringBuffer ap[]= new StringBuffer[3];  
           ap[0]= new StringBuffer(v);
           ap[1]= new StringBuffer(op);
           ap[2]= new StringBuffer(p);
           StringBuffer pConditionB= new StringBuffer("");
           int i;
           
           
           for(i=0;i<ap.length;i++)
           pConditionB.append(ap[i]);
           Condition= pConditionB.toString();
    }
        
  public P_condition(String pre,
        		                String v,
        		                String op,
        		                String p)
         
        {
         StringBuffer ap[]= new StringBuffer[4];
         // Only a prerequisite of exactly one blank counts as absent and becomes a blank; pre "X =
         // 1" gives "X = 1 and A/B > 5".
         if(!" ".equals(pre))
          ap[0]= new StringBuffer(pre).append(" and ");
         else ap[0]= new StringBuffer(" ");
         ap[1]= new StringBuffer(v);
         ap[2]= new StringBuffer(op);
         ap[3]= new StringBuffer(p);
         StringBuffer pConditionB= new StringBuffer("");
         int i;
         
         
         for(i=0;i<ap.length;i++)
         pConditionB.append(ap[i]);
         Condition= pConditionB.toString();
  }
               
 public String getCondition(){
  
  return Condition;  
 }
  
}
