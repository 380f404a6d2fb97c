/*
 * Exception type for failures in the merging algorithms. It passes the four usual constructor
 * forms to DataProcessingException and nests a handler interface for this exception family.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.merger.DataProcessingException;

public class DataMergingException extends DataProcessingException
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$
	
	private static final long serialVersionUID = 1L;

	public DataMergingException() 						{ super(); }
	public DataMergingException(String message) 		{ super(message); }
	public DataMergingException(Throwable cause) 		{ super(cause); }
	public DataMergingException(String message, Throwable cause) { super(message, cause); }

    /**
     * Adds no methods of its own; it only narrows the handler type that
     * DataMergingExceptionHandler implements.
     */
    public interface IDataMergingExceptionHandler extends DataProcessingException.IDataProcessingExceptionHandler {}
}
