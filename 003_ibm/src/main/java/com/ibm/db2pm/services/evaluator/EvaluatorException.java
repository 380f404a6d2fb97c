package com.ibm.db2pm.services.evaluator;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Formula error exceptions which are thrown by methods of this package.
 * <p>
 *
 */
public class EvaluatorException extends RuntimeException
{
  // ///////////////////////////////////////////////////////////////////
  // V a r i a b l e s   a n d   C o n s t a n t s
  // ///////////////////////////////////////////////////////////////////
  private static final ResourceBundle RESOURCE = ResourceBundle.getBundle(EvaluatorException.class.getName());
  // ///////////////////////////////////////////////////////////////////
  private int                         m_errorCode    = 0;
  private Object[]                    m_formatParms  = null;
  private String                      m_message      = null;
  private String                      m_expression   = null;


  // ///////////////////////////////////////////////////////////////////
  // C o n s t r u c t o r s   /   I n i t i a l i z e r s
  // ///////////////////////////////////////////////////////////////////
  public EvaluatorException(String expression, int errCode)
  {
    super();
    
    m_expression = expression;
    m_errorCode = errCode;
  }
  
  
  public EvaluatorException(String expression, int errCode, Object formatParm1)
  {
    // A single parameter is wrapped in a one-element array.
    this(expression, errCode, new Object []{formatParm1});
  }
  
  
  public EvaluatorException(String expression, int errCode, Object[] formatParms)
  {
    this(expression, errCode);
    
    m_formatParms = formatParms;
  }


  // ///////////////////////////////////////////////////////////////////
  // P u b l i c   M e t h o d s
  // ///////////////////////////////////////////////////////////////////
  public int getErrorCode()
  {
    return m_errorCode;
  }


  public String getExpression()
  {
    return m_expression;
  }


  public String getMessage()
  {
    // Built once and cached, so later calls return the same string.
    if ( m_message == null)
    {
      try
      {
        // The key is "ERR_" plus the code, e.g. code 12 looks up "ERR_12".
        m_message = RESOURCE.getString("ERR_"+Integer.toString(m_errorCode));
        // Formatting runs only when parameters exist, so messages without them keep literal quotes
        // and braces.
        if (m_formatParms != null)
          m_message = MessageFormat.format(m_message, m_formatParms);
        // Ensures a trailing period before the expression is appended.
        if (!m_message.endsWith("."))
          m_message += ".";
        if ( m_expression != null)
          m_message = MessageFormat.format("{0} Expression: {1}", m_message, m_expression);
      }
      catch (MissingResourceException e)
      {
        // A missing key gives a message without the expression. MessageFormat groups digits by
        // locale, e.g. 1234 shows as "1,234".
        m_message = MessageFormat.format("Unknown reason ({0})", new Integer(m_errorCode));
      }
    }
    
    return m_message;
  }

}
