package com.ibm.db2pm.server.dataloader;

/**
 * Base of the exceptions the data loader and its builders throw.
 */
public class DataLoaderException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataLoaderException() {
		super();
	}
}
