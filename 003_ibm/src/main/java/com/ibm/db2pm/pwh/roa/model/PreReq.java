/*
 * Builds from a query's divisors a condition that holds when any divisor is zero, and keeps the
 * last divisor.
 */
package com.ibm.db2pm.pwh.roa.model;

import java.util.Enumeration;
import java.util.Vector;

/**
 * PreReq is a class to build the preRequest Expression that relate to a Rot:
 */

public class PreReq
    {
        private String pre_req;
        protected String divisor;

        public PreReq(PWH_ROTQuery rotQuery)
        {
         Vector div = rotQuery.getDivisors();
		 // With no divisors the condition is "1 = 0", which never holds.
		 if(div.size()==0)
		 {
		   pre_req = "1 = 0";
		   return;
		 }
         StringBuffer buf = new StringBuffer("");
		 int count = 0;
         Enumeration el = div.elements();
         while(el.hasMoreElements())
	 	 {
		   StringBuffer elB = new StringBuffer(el.nextElement().toString().trim());
		   
		   divisor=elB.toString();
		   // " or " precedes every divisor but the first: divisors "A" and "B" give "A = 0  or B =
		   // 0 ".
		   if(count>0) 
		   {
			 buf.append(" or ");
		   	 
		   }
		   count++;
		   buf.append(elB).append(" = 0 ");
		   
	 	 }
         pre_req = buf.toString(); 
		 
        }
   public String getDivisor() {return divisor;}
   public String getPre_req() {return pre_req;}
   
}
