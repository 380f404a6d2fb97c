// Stand-in for pureQuery's runtime error (com.ibm.pdq.runtime.exception.DataRuntimeException).
package com.ibm.pdq.runtime.exception;

public class DataRuntimeException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public DataRuntimeException(String message) {
    super(message);
  }
}
