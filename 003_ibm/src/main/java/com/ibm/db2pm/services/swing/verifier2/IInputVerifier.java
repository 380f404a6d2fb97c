package com.ibm.db2pm.services.swing.verifier2;

/*
 * Interface for input verifiers used by ComboboxInputVerifier and TextComponentInputVerifier.
 */
public interface IInputVerifier {

  /**
   * verify checks a finished value, and verifyChanges checks text while it is being typed.
   */
  public abstract boolean verify(final String textValue);
  public abstract boolean verifyChanges(final String textValue);

}
