package com.ibm.db2pm.services.gui.misc;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;

/**
 * This class is used to pass a return and reason code of a called API (e.g. host connection) to 
 * an exception handler.
 */
public class PMException extends Exception implements CONST {
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2000";
	
	private static final String BLANK = " ";
	public static final String NLNL = "\n\n";
	private int iReturnCode = 0;
	private int iReasonCode = 0;
	/**
	 * The diagnosis starts as an empty string, not null, so appending does not produce "null".
	 */
	private String iDiagnosisInformation = new String();
	/** 
	 * The error id given at creation time.
	 */
	private int errorID = 0;
	
/**
 * The constructor
 * @param errorID int the error id
 */
public PMException(int errorID) {
	// errorID is set only here; every other constructor leaves it 0.
	this.errorID = errorID;
}
/**
 * The constructor
 * @param rc int the return code given by the originating method/class
 * @param rs int the reason code given by the originating method/class
 */
public PMException(int rc, int rs) {
	super();
	// checking first the numbers...
	// (because they are really needed)
	if (rc == 0 && rs == 0) {
		// Only the pair 0/0 is rejected; one zero code is allowed. The constructors that take an
		// Exception or only a message set both codes to 0 without this check.
		throw new IllegalArgumentException("Return and reason codes can't be zero.");
	}
	iReturnCode = rc;
	iReasonCode = rs;
	// Only the constructors with explicit codes write the message to the trace.
	TraceRouter.println( 1L, 1, "!! " + getMessage());
}
/**
 * The constructor
 * @param rc int the return code given by the originating method/class
 * @param rs int the reason code given by the originating method/class
 * @param msg String the message to be used as getMessage() resultant String.
 */
public PMException(int rc, int rs, String msg) {
	super(msg);
	// checking first the numbers...
	// (because they are really needed)
	if (rc == 0 && rs == 0) {
		throw new IllegalArgumentException("Return and reason codes can't be zero.");
	}
	iReturnCode = rc;
	iReasonCode = rs;
	TraceRouter.println( 1L, 1, "!! " + getMessage());
}
/**
 * The constructor
 * @param rc int the return code given by the originating method/class
 * @param rs int the reason code given by the originating method/class
 * @param msg String the message to be used as getMessage() resultant String.
 * @param diag String a additional String holding further information about the
 * situation which leaded to this exception
 */
public PMException(int rc, int rs, String msg, String diag) {
	super(msg);
	// checking first the numbers...
	// (because they are really needed)
	if (rc == 0 && rs == 0) {
		throw new IllegalArgumentException("Return and reason codes can't be zero.");
	}
	iReturnCode = rc;
	iReasonCode = rs;
	iDiagnosisInformation = diag;
	TraceRouter.println(1L, 1,  "!! " + getMessage());
}
/**
 * The constructor
 * @param e HostConnectionException HostConnectionException forming the origin of this PMException
 */
public PMException(HostConnectionException e) {
	// The message is empty; the host text goes into the diagnosis, and the codes come from the
	// host exception.
	super("");
	iReturnCode = e.getReturnCode();
	iReasonCode = e.getReasonCode();
	iDiagnosisInformation = e.getMessage();
}
/**
 * The constructor
 * @param e Exception forming the origin of this PMException
 */
public PMException(Exception e) {
	super("");
	iReturnCode = 0;
	iReasonCode = 0;
	// Class name, a space, then the message. A null message leaves a trailing space, as in
	// "java.io.IOException ".
	iDiagnosisInformation = e.getClass().getName()+" "+(e.getMessage()==null?"":e.getMessage());
}
/**
 * The constructor
 * @param e Exception forming the origin of this PMException
 * @param rc int the return code given by the originating method/class
 * @param rs int the reason code given by the originating method/class
 */
public PMException(Exception e, int rc, int rs) {
	super("");
	iReturnCode = rc;
	iReasonCode = rs;
	iDiagnosisInformation = e.getClass().getName()+" "+(e.getMessage()==null?"":e.getMessage());
}
/**
 * The constructor
 * @param e Exception forming the origin of this PMException
 * @param rc int the return code given by the originating method/class
 * @param rs int the reason code given by the originating method/class
 * @param diag String a additional String holding further information about the
 * situation which leaded to this exception
 */
public PMException(Exception e, int rc, int rs, String diag) {
	super("");
	iReturnCode = rc;
	iReasonCode = rs;
	// diag is appended directly after the message with no separator.
	iDiagnosisInformation = e.getClass().getName()+" "+(e.getMessage()==null?"":e.getMessage())+diag;
}
/**
 * The constructor
 * @param msg String the message to be used as getMessage() resultant String.
 */
public PMException(String msg) {
	super(msg);
	iReasonCode = 0;
	iReturnCode = 0;
}
/**
 * Appends the given text to the diagnosis information.
 * @param str String
 */
public void appendToDiagnosisInformation(String str) {
	// Entries are separated by a blank line: "a" with "b" appended becomes "a\n\nb".
	iDiagnosisInformation = iDiagnosisInformation + NLNL + str;
}
/**
 * Answers the diagnosis information
 * @return String the diagnosis information
 */
public String getDiagnosisInformation() {
	return iDiagnosisInformation;
}
/**
 * @return int the error id
 */
public int getErrorID() {
	return errorID;
}
/**
 * @return String the message of this exception
 */
public String getMessage() {
	return super.getMessage();
}
/**
 * Answers the reason code supplied at creation time
 * @return int the reason code
 */
public int getReasonCode() {
	return iReasonCode;
}
/**
 * Answers the return code supplied at creation time
 * @return int the return code
 */
public int getReturnCode() {
	return iReturnCode;
}
/**
 * Sets the diagnosis information.
 * @param diag String
 */
public void setDiagnosisInformation(String diag) {
	iDiagnosisInformation = diag;
}
/**
 * @return String the String representation of the return and reason code
 */
public String toString() {
	// Return code 255 gives the short form without diagnosis and codes. Otherwise the result looks
	// like "PMException: msg - diag (8/12)", using the class name after the last dot.
	if (this.getReturnCode()!=255) 
		return this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1) + ": " + this.getMessage() + 
		" - " + this.getDiagnosisInformation() + " (" + this.getReturnCode() + "/" + this.getReasonCode() + ")";
	else
		return this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1) + ": " + this.getMessage() + 
		" (hostconnection)";
}
}
