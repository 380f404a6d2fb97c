/*
 * Decides whether the statement held by a VE_Parameters can be explained. isExplainable switches
 * on mStmtType. Type 1 runs checkValidStatic, which needs a non-empty creator and package name and
 * a section number of at least 1. Type 2 runs checkValidDynamic, which upper-cases the text and
 * searches it for one of six keywords. Any other type is not explainable. isDynamic and isStaticic
 * classify the type again but throw VE_Internal_Exception for other values. The explainable and
 * dynamic fields keep the latest results.
 */
package com.ibm.db2pm.services.ve_client_udb.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Internal_Exception;

public class VE_SQL_Statement_Analyser {
	private static final String COPYRIGHT = 
            "Licensed Materials - Property of Example Vendor" + "\n" +
            "5724-F89" + "\n" + 
            "5724-F90" + "\n" + 
            "5655-J49" + "\n" +
            "5655-J50" + "\n" +
            "5697-H82" + "\n" + "\n" + 
            "(C) Copyright Example Vendor 1985, 2009." + "\n";
	
	/**
	 * Taken from getClass(), so a subclass's own name appears in the trace prefix.
	 */
	private final String cN =  this.getClass().getName();
	
	/**
	 * Name of the method being traced; static, so shared by all instances and overwritten on each
	 * traced call.
	 */
	private static String mN = null;
	
	protected boolean explainable = true;
	protected boolean dynamic = true;
	/**
	 * Stored as given; the checks read its protected fields directly, so later changes to that
	 * object affect later calls.
	 */
	protected VE_Parameters mVeParameters;
	  
	  public VE_SQL_Statement_Analyser(VE_Parameters ve_Parameters)
	  {
	    mN = "VE_SQL_Statement_Analyser";
		TraceRouter.println(TraceRouter.GLOBAL,
                            TraceRouter.COMPLETE,
                            "[" + cN + "." + mN + "] " + "<start>");

	    // store input parameters
	    mVeParameters = ve_Parameters;
	    TraceRouter.println(TraceRouter.GLOBAL,
	                        TraceRouter.COMPLETE,
	                        "[" + cN + "." + mN + "] " + "<stop>");
	  }
	  
	  
	  public boolean isExplainable(){
	     mN = "isExplainable";
	     // Reset on every call so a false from an earlier call cannot carry over into this
	     // evaluation.
	     this.explainable = true; // make sure it's True before we start!
	     TraceRouter.println(TraceRouter.GLOBAL,
	    		             TraceRouter.COMPLETE,
	                         "[" + cN + "." + mN + "] " + "<start>");
	    
	      // stmt type: 1 = static, 2 = dynamic
	      switch (mVeParameters.mStmtType) {
	        // Static branch: isExplainable also updates the dynamic flag here, as does the dynamic
	        // branch. Both branches trace at ERROR level.
	        case 1:
	  		  TraceRouter.println(TraceRouter.GLOBAL,
	  				              TraceRouter.ERROR,
	  				              "[" + cN + "." + mN + "] " + "Statement is of type static.");
			  this.dynamic = false;
	          explainable = this.checkValidStatic();
	          break;
	        case 2:
	  		  TraceRouter.println(TraceRouter.GLOBAL,
	  				              TraceRouter.ERROR,
	  				              "[" + cN + "." + mN + "] " + "Statement is of type dynamic.");
	          this.dynamic = true;
	          explainable = this.checkValidDynamic();
	          break;
	        // Example: type 3 gives false, and the dynamic flag keeps its previous value.
	        default:
	  		  TraceRouter.println(TraceRouter.GLOBAL,
	  				              TraceRouter.ERROR,
	  				              "[" + cN + "." + mN + "] " + "Statement is neither of type static nor dynamic." + " Stmt type: " + mVeParameters.mStmtType);
	  		  explainable = false;
	      }
	      
	      TraceRouter.println(TraceRouter.GLOBAL,
	    		              TraceRouter.COMPLETE,
	                          "[" + cN + "." + mN + "] " + "<stop>");
	      return this.explainable;
	     
	  }
	  
	  
	  /**
	   * Checks run in a fixed order and only the first failure is traced; for example an empty
	   * creator is reported even when the package name is also missing.
	   */
	  protected boolean checkValidStatic() {
		  mN = "checkValidStatic";
		  boolean valid = true;
	      TraceRouter.println(TraceRouter.GLOBAL,
                              TraceRouter.COMPLETE,
                              "[" + cN + "." + mN + "] " + "<start>");
	      if ((mVeParameters.mCreator == null) || ("".equals(mVeParameters.mCreator))) {
	        TraceRouter.println(TraceRouter.GLOBAL,
                                TraceRouter.ERROR,
                                "[" + cN + "." + mN + "] " + "Stmt not explainable: Creator is NULL or empty string");
	        valid = false;
	      } else if ((mVeParameters.mPackageName == null) || ("".equals(mVeParameters.mPackageName))) {
	        TraceRouter.println(TraceRouter.GLOBAL,
                                TraceRouter.ERROR,
                                "[" + cN + "." + mN + "] " + "Stmt not explainable: Package name is NULL or empty string");
	        valid = false;
	      } else if (mVeParameters.mSectionNumber < 1) {
	        TraceRouter.println(TraceRouter.GLOBAL,
                                TraceRouter.ERROR,
                                "[" + cN + "." + mN + "] " + "Stmt not explainable: Section number is lower than 1 ");
	        valid = false;
	      }
	      else {
	        TraceRouter.println(TraceRouter.GLOBAL,
                                TraceRouter.ERROR,
                                "[" + cN + "." + mN + "] " + "Stmt seems to be explainable");
	        valid = true;
	      }
	      
	      TraceRouter.println(TraceRouter.GLOBAL,
                              TraceRouter.COMPLETE,
                              "[" + cN + "." + mN + "] " + "<stop>");
	      return valid;
	  }
	  
	  /**
	   * Matches keywords anywhere in the text, not as whole words. "insert into t values (1)"
	   * matches INSERT before VALUES is tried, and the order only changes which line is traced.
	   * Text with none of the six words, such as "CALL P", returns false.
	   */
	  protected boolean checkValidDynamic() {
		  mN = "checkValidDynamic";
		  boolean valid = true;
	      TraceRouter.println(TraceRouter.GLOBAL,
                              TraceRouter.COMPLETE,
                              "[" + cN + "." + mN + "] " + "<start>");
	      // Upper-casing first lets lower- or mixed-case statements match the upper-case keywords.
	      String stmt = NLSUtilities.toUpperCase(mVeParameters.mStmtText);
	      if (stmt.indexOf("SELECT") != -1) {
		    TraceRouter.println(TraceRouter.GLOBAL,
		                        TraceRouter.TRACE,
	 			                "[" + cN + "." + mN + "] " + "stmt contains a SELECT clause");
	  	    valid = true;
	      } else if (stmt.indexOf("UPDATE") != -1) {
	 		TraceRouter.println(TraceRouter.GLOBAL,
	 				            TraceRouter.TRACE,	                            
	 				            "[" + cN + "." + mN + "] " + "stmt contains a UPDATE clause");
	 		valid = true;
		  } else if (stmt.indexOf("INSERT") != -1) {
	 		TraceRouter.println(TraceRouter.GLOBAL,
	 				            TraceRouter.TRACE,
	 				            "[" + cN + "." + mN + "] " + "stmt contains a INSERT clause");
	 		valid = true;
	      } else if (stmt.indexOf("DELETE") != -1) {
	 		TraceRouter.println(TraceRouter.GLOBAL,
		  				        TraceRouter.TRACE,
	 				            "[" + cN + "." + mN + "] " + "stmt contains a DELETE clause");
	 		valid = true;
	      } else if (stmt.indexOf("VALUES") != -1) {
	    	  TraceRouter.println(TraceRouter.GLOBAL,
			                      TraceRouter.TRACE,
			                      "[" + cN + "." + mN + "] " + "stmt contains a VALUES clause");
			  valid = true;
	      } else if (stmt.indexOf("XQUERY") != -1) {
	   	    TraceRouter.println(TraceRouter.GLOBAL,
			                	TraceRouter.TRACE,
			                	"[" + cN + "." + mN + "] " + "stmt contains a XQUERY clause");
			valid = true;
	      }
	      else {
	        TraceRouter.println(TraceRouter.GLOBAL,
                            TraceRouter.ERROR,
                            "[" + cN + "." + mN + "] " + "stmt is NOT explainable (No SELECT,UPDATE,INSERT,DELETE,VALUES,XQUERY clause)");
	        valid = false;
	      }
	        
	      TraceRouter.println(TraceRouter.GLOBAL,
                              TraceRouter.COMPLETE,
                              "[" + cN + "." + mN + "] " + "<stop>");
	      return valid;
	  }
	  
	  /**
	   * Unlike isExplainable, which returns false for an unknown type, this throws
	   * VE_Internal_Exception for any type other than 1 or 2.
	   */
	  public boolean isDynamic() throws VE_Internal_Exception {
		  mN = "isDynamic";
	      TraceRouter.println(TraceRouter.GLOBAL,
                              TraceRouter.COMPLETE,
                              "[" + cN + "." + mN + "] " + "<start>");

	      switch (mVeParameters.mStmtType) { 
		    case 1:
		      this.dynamic = false;
		      break;
		    case 2:
		      this.dynamic = true;
		      break;
		  	default:
		      throw new VE_Internal_Exception("Explainable stmt must be dynamic or static");
		  }

	      TraceRouter.println(TraceRouter.GLOBAL,
	                          TraceRouter.COMPLETE,
	                          "[" + cN + "." + mN + "] " + "<stop>");
	      return this.dynamic;
		}
	  
	  /**
	   * Negates isDynamic, so it throws the same exception for types other than 1 and 2, and
	   * calling it also updates the dynamic field.
	   */
	  public boolean isStaticic() throws VE_Internal_Exception {
		  return !this.isDynamic();
	  }
	
	

}
