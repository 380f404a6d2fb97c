package com.ibm.db2pm.services.swing.verifier2;

/*
 * Integer input verifier.
 * A verifier will only verify if a text can be parsed to an integer.
 * A verifier will change nothing, but return false on verify(), if entered value exceeds the maximum value.
 * 
 */
public class IntegerVerifier implements IInputVerifier {

  private int mMaxValue = 0;
  
  public IntegerVerifier(int maxValue) {
    mMaxValue = maxValue;
  }

  /**
   * @see com.ibm.db2pm.services.swing.verifier2.IInputVerifier#verify(String)
   */
  public boolean verify (final String textValue) {
    // Only values above the maximum fail; there is no lower bound, so negatives pass. Null, empty,
    // non-numeric or out-of-int-range text fails through the parse exception.
    boolean ret = true;
    
    try {
      int v = Integer.parseInt(textValue);
      
      if (v > mMaxValue) {
        ret = false;
      }
    } catch (RuntimeException e) {
      ret = false;
    }
    
    return ret;
  }
  
  /**
   * @see com.ibm.db2pm.services.swing.verifier2.IInputVerifier#verifyChanges(String)
   */
  public boolean verifyChanges (final String textValue) {
    boolean ret = false;
    
    // Empty text is accepted while typing so the field can be cleared, but verify() still rejects
    // it.
    if (textValue == null || textValue.length() == 0) {
      ret = true;
    } else {
      ret = verify(textValue);
    }
    
    return ret;
  }
  
}
