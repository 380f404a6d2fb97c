package com.ibm.db2pm.agentconfig.model;

import com.ibm.db2pm.agentconfig.frame.NLS;

/**
 * Exception thrown by the agent configuration model.
 */
public class AgentModelException extends Exception
{
   /**
    * the error code, -1 if no error code is set
    */
   private int          m_errCode = -1;
   
   
   /**
    * an additional string that provides some more information
    */
   private String       m_additionalMessage = null;
   

   /**
    * Creates an instance
    * 
    * @param errCode the error code. 
    * @param t a reference to some other exception that might be the reason for this exception
    */
   public AgentModelException ( int errCode, Throwable t )
   {
      super(t);
   
      // error code 1 takes over the code and message of a wrapped model exception
      if ( errCode==1 && t instanceof AgentModelException )
      {
         errCode             = ((AgentModelException)t).m_errCode;
         m_additionalMessage = ((AgentModelException)t).m_additionalMessage;
      }
      
      // A wrapped model exception without a code copies -1, and getMessage() then falls back to
      // the copied additional message.
      m_errCode = errCode;
   }
   

   /**
    * Creates an instance.
    * 
    * @param message the exception message. Shouldn't be empty
    * @param t a reference to some other exception that might be the reason for this exception
    */
   public AgentModelException ( String message, Throwable t )
   {
      super(message, t);
      m_additionalMessage = message;
   }

   
   /**
    * Creates an instance
    * 
    * @param errCode the error code. 
    */
   public AgentModelException ( int errCode )
   {
      m_errCode = errCode;
   }
   

   /**
    * Creates an instance
    * 
    * @param errCode the error code. 
    * @param additionalMessage an additional string that provides some more information
    */
   public AgentModelException ( int errCode, String additionalMessage )
   {
      m_errCode           = errCode;
      m_additionalMessage = additionalMessage;
   }

   
   /**
    * Creates an instance
    * 
    * @param additionalMessage an additional string that provides some more information
    */
   public AgentModelException ( String additionalMessage )
   {
      // The code stays -1, so getMessage() returns this string unchanged.
      m_additionalMessage = additionalMessage;
   }


   
   /**
    * @see java.lang.Exception#getMessage()
    */
   @Override
   public String getMessage()
   {
      String        message    = "";
      
      // With a code, the text is looked up under "ERR_" plus the code. For example, code 10 gives
      // key ERR_10.
      if ( m_errCode!=-1 )
      {
         StringBuffer key = new StringBuffer();
         key.append("ERR_").append(m_errCode);
         
         message = NLS.get(key.toString());
         // A result equal to the key between exclamation marks, e.g. "!ERR_10!", is treated as no
         // text for that code. ERR_UNDEFINED is then filled with the number instead.
         if ( message.equals("!"+key.toString()+"!") )
         {
            message = NLS.get("ERR_UNDEFINED", new Object[] {new Integer(m_errCode)});
         }
         
         // The additional text goes after a blank line, and only when it is non-empty.
         if ( m_additionalMessage!=null && m_additionalMessage.length()>0 )
         {
            message += "\n\n" + m_additionalMessage;
         }
      }
      else
      {
         // Without a code this returns the additional message, which may be null.
         message = m_additionalMessage;
      }
      return message;
   }
   

}
