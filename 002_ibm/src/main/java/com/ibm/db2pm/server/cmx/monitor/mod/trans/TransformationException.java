package com.ibm.db2pm.server.cmx.monitor.mod.trans;

import com.ibm.db2pm.server.cmx.monitor.CMXMonitorException;

import java.util.Arrays;

/**
 * Exception which describes that an error during transformation occurred. 
 */
public class TransformationException extends CMXMonitorException
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n"
		  + "5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * Kept at 1 so serialized instances stay compatible while the fields are unchanged.
   */
  private static final long serialVersionUID = 1L;

  // --------------------------------------------------------------------------------------
  // member variables
  // --------------------------------------------------------------------------------------
  
  /**
   * The CMX message that was erroneous.
   */
  private Object[] errornousCmxMessage;
  
  
  /**
   * Constructor.
   * 
   * @param message Detail message of this Exception
   * @param errornousCmxMessage The CMX message that was erroneous
   */
  public TransformationException(final String message, final Object[] errornousCmxMessage)
  {
    // A null message is left out instead of printed as "null". deepToString also expands nested
    // arrays inside the message and prints a null array as "null".
    super((message != null ? (message + " ") : "") + "Extended Insight Message: "
        + Arrays.deepToString(errornousCmxMessage));
    // The array is stored as given, not copied, so the getter returns the same instance the
    // transformer passed in.
    this.errornousCmxMessage = errornousCmxMessage;
  }

  /**
   * Constructor.
   * 
   * @param message Detail message of this Exception
   * @param innerException Original Exception which caused this one
   * @param errornousCmxMessage The CMX message that was erroneous
   */
  public TransformationException(final String message, final Exception innerException, 
      final Object[] errornousCmxMessage)
  {
    super((message != null ? (message + " ") : "") + "Extended Insight Message: "
    + Arrays.deepToString(errornousCmxMessage), innerException);
    this.errornousCmxMessage = errornousCmxMessage;
  }

  public Object[] getErrornousCmxMessage()
  {
    return this.errornousCmxMessage;
  }  
  
}
