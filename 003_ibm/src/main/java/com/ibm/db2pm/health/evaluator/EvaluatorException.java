package com.ibm.db2pm.health.evaluator;

import com.ibm.db2pm.services.misc.TraceRouter;

/**
 * Unchecked, so setExpression and evaluate callers need not declare it. The message is derived
 * from the error code.
 */
public class EvaluatorException extends RuntimeException
{
	private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
  /**
   * Constant <b>ERR_1</b>=&quot;Division by zero&quot;
   */
  public final static String ERR_1 = "Division by zero";
  
  /**
   * Constant <b>ERR_2</b>=&quot;A ')' was found even if no '(' was opened before&quot;
   */
  public final static String ERR_2 = "A ')' was found even if no '(' was opened before";
  
  /**
   * Constant <b>ERR_3</b>=&quot;Numeric value found where operator was expected&quot;
   */
  public final static String ERR_3 = "Numeric value found where operator was expected";
  
  /**
   * Constant <b>ERR_4</b>=&quot;Variable found where operator was expected&quot;
   */
  public final static String ERR_4 = "Variable found where operator was expected";
  
  /**
   * Constant <b>ERR_5</b>=&quot;Operator found where operand was expected.&quot;
   */
  public final static String ERR_5 = "Operator found where operand was expected.";
  
  /**
   * Constant <b>ERR_6</b>=&quot;Invalid character found.&quot;
   */
  public final static String ERR_6 = "Invalid character found.";
  
  /**
   * Constant <b>ERR_7</b>=&quot;Operand expected but expression ended before&quot;
   */
  public final static String ERR_7 = "Operand expected but expression ended before";
  
  /**
   * Constant <b>ERR_8</b>=&quot;The '(' and ')' are not balanced.&quot;
   */
  public final static String ERR_8 = "The '(' and ')' are not balanced.";
  
  /**
   * Constant <b>ERR_9</b>=&quot;The numeric expression had more than
   * one fraction point&quot;
   */
  public final static String ERR_9 = "The numeric expression had more than one fraction point";
    
  /**
   * Constant <b>ERR_A</b>=&quot;The returned variable value is null&quot;
   */
  public final static String ERR_A = "The returned variable value is null";

  /**
   * Constant <b>ERR_B</b>=&quot;The returned variable value is not a Double, a String 
   * and neither an Integer&quot;
   */
  public final static String ERR_B = "The returned variable value is not a Double, a String" +
                                     " and neither an Integer";

  /**
   * Constant <b>ERR_C</b>=&quot;Variables used without setting a VariableFactory&quot;
   */
  public final static String ERR_C = "Variables used without setting a VariableFactory";

  // Internal error code
  private int errorCode = 0;
      
  /**
   * Constructor for EvaluatorException
   */
  public EvaluatorException(int errorCode)
  {
    super();
    this.errorCode = errorCode;
    // Every instance is traced when it is constructed, whether or not it is thrown.
    TraceRouter.println (512L, 1, "!! (Evaluator) " + this.getMessage ());
  }
  
  
  /**
   * The method getErrorCode
   * @return The used ERROR code
   */
  public int getErrorCode ()
  {
    return this.errorCode;
  }
  

  /**
   * The method getMessage
   * @return The error message (in real ASCII chars)
   */
  public String getMessage ()
  {
    String errMsg = "Unknown error";
    try
    {
      // The field name is "ERR_" plus the code in uppercase hex: 1 maps to ERR_1, 10 to ERR_A, 12
      // to ERR_C. A code with no such public static field yields "Unknown error".
      errMsg = (String) getClass ().getField ("ERR_" + Integer.toHexString (this.errorCode).toUpperCase ()).get (null);
    }
    catch (Exception noReflection)
    {
    }

    return errMsg;
  }
}
