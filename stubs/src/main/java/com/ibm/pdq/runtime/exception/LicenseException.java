// Stand-in for pureQuery's licence error (com.ibm.pdq.runtime.exception.LicenseException): thrown
// where the stand-in needs a licence, which CheckLicense never grants.
package com.ibm.pdq.runtime.exception;

public class LicenseException extends DataRuntimeException {
  private static final long serialVersionUID = 1L;

  public LicenseException(String message) {
    super(message);
  }
}
