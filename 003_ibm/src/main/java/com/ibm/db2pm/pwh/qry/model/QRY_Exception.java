package com.ibm.db2pm.pwh.qry.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;

/**
 * This class defines the specific exceptions used by the query model. 
 * It is a subclass of the PWH exceptions.
 *
 */

public class QRY_Exception extends PWH_Exception
{
  // exception types
  public static final String DICT_DB_KEY_TABLE  = "database key table";
  public static final String DICT_OBJ_ID_TABLE  = "object id table";
  public static final String TYPE_QryGroup = "QRY_QryGroup";
  public static final String TYPE_Qry = "QRY_Qry";
  
  // additional information to specify use case of this exception
  protected String  useCase;

  /*
   *  public methods
   */

  /**
   * Constructor.
   * @param aException - the primary exception.
   * @param aUseCase - text that describes the use case of the exception.
   * @param aMessage - optional message text.
   */
  public QRY_Exception(Exception aException, String aUseCase, String aMessage)
  {
    // The primary exception and the optional message are passed to the superclass, and this class
    // keeps only the use case. The message may be null.
    super(aException, aMessage);

    this.useCase = aUseCase;
  }

  
  /**
   * Returns string representation
   * @return string containing exception details
   */
  public String toString()
  {
    String exception = null;

    // message
    exception = "!!! QRY_Exception ---\n" +
                "use case : " + this.useCase + "\n" +
                "message  : " + this.getMessage() + "\n";

    // details
    if(this.stack != null) {
      // The stack section is added only when the superclass holds a stack. Otherwise the text is
      // just the header, use case, message and closing marker.
      exception = exception + "stack : \n" + this.stack.toString();
    }
    exception = exception + "--- QRY_Exception !!!\n";

    return exception;
  }
}
