package com.ibm.db2pm.services.swing.verifier2;

/*
 * Text length input verifier.
 * A TextLenghtVerifier ensures, that a text does not exceed a specific length.
 * 
 */
public class TextLenghtVerifier implements IInputVerifier {

  private int mMaxLenght = Integer.MAX_VALUE;
  
  /**
   * maxLength must be positive, or construction throws.
   */
  public TextLenghtVerifier(int maxLength) {
    setMaxLength(maxLength);
  }

  /**
   * @param maxLength must be > 0
   */
  public void setMaxLength(int maxLength) {
    if (maxLength <= 0) {
      throw new IllegalArgumentException("maxLength must be greater than zero");
    }
    
    mMaxLenght = maxLength;
  }

  public int getMaxLength() {
    return mMaxLenght;
  }
  
  /**
   * @see com.ibm.db2pm.services.swing.verifier2.IInputVerifier#verify(String)
   */
  public boolean verify (final String textValue) {
    // Full and incremental checks apply the same rule.
    return verifyChanges(textValue);
  }
  
  /**
   * @see com.ibm.db2pm.services.swing.verifier2.IInputVerifier#verifyChanges(String)
   */
  public boolean verifyChanges (final String textValue) {
    // Null passes. A length equal to the limit passes, e.g. 12 characters with a limit of 12; 13
    // fails.
    return (textValue == null || textValue.length() <= mMaxLenght);
  }
  
}
