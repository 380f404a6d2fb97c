package com.ibm.db2pm.wlm.exceptions;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.base.IDebugPrintable;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Gets thrown if any counter calculation should fail
 */
public class CounterCalculatorException extends Exception implements IDebugPrintable {
	
	private static final String COPYRIGHT ="Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * Creates the exception
	 * @param message
	 * 				error message
	 * @param cause
	 * 				nested exception
	 */
	public CounterCalculatorException(String message, Throwable cause) {super(message, cause);}
	
	/**
	 * Creates the exception without nested exception
	 * @param message
	 * 					error message
	 */
	public CounterCalculatorException(String message) {super(message);}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.model.base.IDebugPrintable#debugOut(java.io.OutputStream)
	 */
	public void debugOut(OutputStream out) {
		
		// The writer is flushed but not closed, so the caller's stream stays open and still usable
		// after this method returns.
		PrintWriter pw = new PrintWriter(out);		
		// Writes one line of the form "<class name>: <message>". A null message is appended as the
		// text "null".
		pw.println(new StringBuilder(this.getClass().getName()).append(": ").append(this.getMessage()).toString());		
		pw.flush();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.model.base.IDebugPrintable#trace(int, int)
	 */
	public void trace(int component, int detail) {
		
		// Output happens only when tracing is active for this component and detail level;
		// otherwise the call does nothing.
		if (TraceRouter.isTraceActive(component, detail)) {
			 this.debugOut(TraceRouter.getOutputStream());
		}
	}
}
