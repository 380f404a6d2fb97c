package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.services.misc.TraceRouter;

/**
 *  This is the base exception that can be thrown in the package.
 *
 */
public class HostConnectionException extends Exception {

  //~ Static data/initializers -----------------------------------------------

  /**
   *	Defines the Copyright.
   */
  private static final String   COPYRIGHT = "(C) Copyright Example Company 1985, 2002";

  //~ Instance fields --------------------------------------------------------

  /**
   *	Stores the reason code.
   */
  private int     reasonCode = 0;
  /**
   *	Stores the exception that caused this one.
   */
  private Throwable   cause = null;
  /**
   *	Determines whether a message was passed or not.
   */
  private boolean   messagePassed = false;
  /**
   *	Stores the return code.
   */
  private int     returnCode = 0;

  //~ Constructors -----------------------------------------------------------

  /**
   *  Constructor. Sets the exception cause and the corresponding return and
   *  reason code.
   *
   *	@param		cause					The exception that caused this exception
   *	@param		returnCode		The return code of the error to publish
   *	@param		reasonCode		The reason code of the error to publish
   */
  public HostConnectionException(Throwable cause, int returnCode, int reasonCode) {

    // At least one of the two codes must be nonzero. Only this constructor enforces that; the
    // message-taking constructors accept any pair, including 0/0.
    if ((returnCode == 0) && (reasonCode == 0)) {
      throw new IllegalArgumentException("Return and reason codes can't be zero.");
    }

    this.cause = cause;
    this.returnCode = returnCode;
    this.reasonCode = reasonCode;

    // The trace has to come after the fields are set, because getMessage builds its lookup name
    // from the return and reason codes.
    TraceRouter.println(2L, 1, "!! " + getMessage());
  }

  /**
   *  Constructor. Sets the exception cause and the corresponding return and
   *  reason code. The maintainer is able to overwrite the default message
   *  for the exception.
   *
   * @param cause the exception that caused this exception
   * @param returnCode the return code of the error to publish
   * @param reasonCode the reason code of the error to publish
   * @param message the individual message of this exception
   */
  public HostConnectionException(Throwable cause, int returnCode, int reasonCode, String message) {
    
    super(message);

    this.cause = cause;
    this.returnCode = returnCode;
    this.reasonCode = reasonCode;
    // With this flag set, getMessage returns the passed text unchanged, even when it is null, and
    // the codes no longer select the message.
    this.messagePassed = true;

    TraceRouter.println(2L, 1, "!! " + getMessage());
  }

  /**
   *  Constructor. Sets the exception cause and the corresponding return and
   *  reason code. The maintainer is able to overwrite the default message
   *  for the exception.
   *
   * @param cause the exception that caused this exception
   * @param reasonCode the reason code of the error to publish
   * @param message the individual message of this exception
   */
  public HostConnectionException(Throwable cause, int reasonCode, String message) {
    
    super(message);

    this.cause = cause;
    // A return code of 255 makes toString print "(hostconnection)" instead of the hex code pair.
    this.returnCode = 255;
    this.reasonCode = reasonCode;
    this.messagePassed = true;

    TraceRouter.println(2L, 1, "!! " + getMessage());
  }

  /**
   *  Constructor. Sets the exception cause and the corresponding return and
   *  reason code. The maintainer is able to overwrite the default message
   *  for the exception.
   *
   *	@param		cause					The exception that caused this exception
   *	@param		message				The individual message of this exception
   */
  public HostConnectionException(Throwable cause, String message) {
    super(message);

    this.cause = cause;
    this.returnCode = 255;
    // Both codes are 255, so toString shows "(hostconnection)" and the message lookup is never
    // used.
    this.reasonCode = 255;
    this.messagePassed = true;

    TraceRouter.println(2L, 1, "!! " + getMessage());
  }

  //~ Methods ----------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  @Override
  public String getMessage() {

    String  message = "Unknown error";
    // Taken from the runtime class, so a subclass in another package looks up
    // HostConnectionErrorMessages in its own package.
    String  packageName = this.getClass().getName().substring(0, this.getClass().getName().lastIndexOf("."));

    if (this.messagePassed) {
      return super.getMessage();
    }

    try {
      String      nlsClassName = new StringBuffer().append(packageName).append(".HostConnectionErrorMessages").toString ( );
      Class       nlsClass = Class.forName(nlsClassName);

      // The field name uses uppercase hex without padding: return code 0xFF with reason code 0x0C
      // gives "ERR_FF_C", and a negative code gives eight hex digits. The field must be public,
      // static and a String.
      message = (String) nlsClass.getField(
          new StringBuffer( )
            .append("ERR_")
            .append(Integer.toHexString(this.getReturnCode()).toUpperCase())
            .append("_")
            .append(Integer.toHexString(this.getReasonCode()).toUpperCase()).toString()).get(null);
    } catch (Exception e) {
      // Can't find the NLS message
    }

    // Any failure in the lookup, such as a missing class or field or a field of another type,
    // leaves "Unknown error".
    return message;
  }

  /**
   *  Getter for the cause exception if one was passed in the constructor.
   *
   *	@return		The exception that caused this one.
   */
  public Throwable getCause() {
    // This overrides Throwable's own cause, which these constructors never set. Stack traces print
    // this value as "Caused by", and it may be null.
    return this.cause;
  }

  /**
   *  Getter for the additive reason code.
   *
   *	@return		The additive reason code
   */
  public int getReasonCode() {
    return this.reasonCode;
  }

  /**
   *  Getter for the primary return code which concludes the additive reason
   *  code.
   *
   *	@return		The primary return code
   */
  public int getReturnCode() {
    return this.returnCode;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
     // Return code 255 is the value set by the constructors that take no return code; it prints a
     // fixed tag instead of the codes.
     if (this.getReturnCode() == 0xFF) {
        return  new StringBuffer()
           .append(this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1))
           .append(": ")
           .append(this.getMessage())
           .append(" (hostconnection)")
           .toString();
     }

     // Codes print in lowercase hex without padding, e.g. return code 0xC and reason code 4 give
     // "HostConnectionException: Unknown error (c/4)".
     return  new StringBuffer()
        .append(this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".")+1))
        .append(": ")
        .append(this.getMessage())
        .append(" (")
        .append(Integer.toHexString(this.getReturnCode()))
        .append("/")
        .append(Integer.toHexString(this.getReasonCode()))
        .append(")")
        .toString();
  }
}
