package com.ibm.db2pm.pwh.roa.parser;

/**
  Exception thrown whenever an invalid expression is found during parsing.
  */
public class InvalidArithExpr extends java.lang.Exception {
/**
  Error offset
    */
    public int errorOffset = 0;

    /**
     * The offset stays 0 unless the two-argument constructor is used, so a 0 here cannot tell "no
     * position" from position 0.
     */
    public InvalidArithExpr() {
	super();
    } //end InvalidArithExpr()
/**********************************************************************************/

    public InvalidArithExpr(String s) {
	super(s);
	} //end InvalidArithExpr(...
/**********************************************************************************/
/**
  Manages offset errors

  */

    public InvalidArithExpr(String s, int offSet) 
    {
	// Callers pass the scan position reached when the error was found, not always the first bad
	// character.
	super(s);
	setErrorOffset(offSet);
    } //end InvalidArithExpr(...
/**********************************************************************************/
/**
  errorOffset accessor
  */

    public int getErrorOffset() 
    {
    	return errorOffset;
   } //end getErrorOffset()
/**********************************************************************************/
/**
  errorOffset mutator

  */

   protected void setErrorOffset(int newErrorOffset) 
   {
	errorOffset = newErrorOffset;
   } //end setErrorOffset(...
} //end InvalidArithExpr
