package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.services.swing.verifier.InputVerifierBase;

/**
 * A simple verifier testing to make sure no whitespace has been entered.
 */
class NoWhiteSpaceVerifier
   extends InputVerifierBase
{
   //--------------------------------------------------------------------------
   // protected boolean verify()
   //--------------------------------------------------------------------------
   /**
    * Check integrity of whitespace characters in the input.
    * 
    * @param text the input to verify, must not be <code>null</code>
    * @return <code>true</code>, if verification succeeded, otherwise the return
    * value is <code>false</code>.
    * 
    * @see com.ibm.db2pm.services.swing.verifier.InputVerifierBase#verify(java.lang.String)
    */
   protected boolean verify(String text)
   {
      boolean verified = true ;
      
      // Stops at the first whitespace character. An empty string has nothing to reject and passes.
      // The text must not be null, since length() is called on it.
      for (int i = 0; verified && i < text.length(); i++)
      {
         verified = !Character.isWhitespace(text.charAt(i)) ;
      }
      return verified ;
   }
}
