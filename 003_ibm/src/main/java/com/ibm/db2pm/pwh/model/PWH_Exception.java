package com.ibm.db2pm.pwh.model;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * PWH_Exception enhances the general class Exception with attributes and methods
 * for Exception handling, additional to the java standard exception.
 * Here an explanation of the enhancements before each attribute :
 * <BR>
 * stack   :  (Exception) internal exception (e.g. broken sql stack) or null
 */
public class PWH_Exception extends Exception {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	/**
	* attributes
	*/
	protected Exception    stack;


	/**
	 * Exception class constructor
	 * @param aStack   : standard Exception, may be null
	 * @param aMessage : description of the error, may be null
	 */
	public PWH_Exception(Exception aStack, String aMessage) {
		super(aMessage);
		stack = aStack;
		// Logging happens in the constructor at level 1, so every instance is traced whether or
		// not it is later thrown or caught.
		if (aMessage != null) {
		  ParentModel.sendToLog(1, aMessage);
		}
	    StringWriter s = new StringWriter();
	    // When an inner exception is given, its trace is logged instead of this one, so the place
	    // where this wrapper was created does not appear in the log.
	    if (aStack != null) {
	        aStack.printStackTrace(new PrintWriter(s));
	    } else {
	        this.printStackTrace(new PrintWriter(s));	        	      	
	    }
	    ParentModel.sendToLog(1, new String(s.getBuffer()));
	}


	/**
	 * Get the internal stack.
	 * @return     : a reference on the internal stack
	 */
	public Exception getStack() {
		return stack;
	}
	
	
	/**
	 * Get all information of this exception as a String.
	 * @return     : the information as a String
	 */
	public String toString() {
		String exception = null;

		exception = "!!! PWH_Exception ---\n"
		          + "message : " + getMessage() + "\n";

		if (stack!=null)
            exception += "stack : \n" + stack.toString();

		exception += "--- PWH_Exception !!!\n";
		return exception;
	}
	
	
	/**
	 * Searches in the stack of a PWH_Exception for the Exception at the bottom of 
	 * the stack. Normally this should be not an PWH_Exception. 
	 * The single exceptions keeping external exceptions were wrapped over and over by 
	 * PWH_Exceptions and this causes to deep nested exceptions.
	 * 
	 * @param someException
	 * @return the last exception in the stack, it is not null
	 * @throws NullPointerException
	 */
	static public Exception getLastExceptionInPwhExceptionStack(PWH_Exception someException) {
		if (someException == null )
			throw new NullPointerException();
		
		// With no inner exception this wrapper itself is the result, so the return value is never
		// null.
		Exception stack = someException.getStack();
		// if stack inside PWH_Exception is not set then return this exception
		if (stack == null) {
			return someException;
		}
		// if stack of PWH_Exception is also a PWH_Exception then search stack
		// for the real exception.
		if (stack instanceof PWH_Exception) {
			// Nested wrappers are unwound until a non-PWH inner exception is reached; e.g.
			// PWH(PWH(SQLException)) yields the SQLException, while PWH(PWH(null)) yields the
			// inner PWH_Exception.
			return getLastExceptionInPwhExceptionStack((PWH_Exception)stack);
		}
		return stack;
	}
}
