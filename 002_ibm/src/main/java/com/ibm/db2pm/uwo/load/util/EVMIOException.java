package com.ibm.db2pm.uwo.load.util;

import java.io.IOException;

/**
 * An I/O error while reading event monitor files, with the error code the load log reports.
 */
public class EVMIOException extends IOException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public EVMIOException(int errorCode, String reason) {
		super(reason);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
