/*
 * verify returns true only when no character of the string is whitespace; an empty string passes
 * because the loop never runs.
 */
package com.ibm.db2pm.agentconfig.dialogs;

import com.ibm.db2pm.services.swing.verifier.InputVerifierBase;

class NoWhiteSpaceVerifier extends InputVerifierBase
{
  protected boolean verify(String s)
  {
    boolean result = true;

    int stringpos = 0;

    while (result && (stringpos < s.length()))
    {
      result = !Character.isWhitespace(s.charAt(stringpos));
      stringpos++;
    }

    return result;
  }
}
