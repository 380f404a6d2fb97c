package com.ibm.db2pm.end2end.exceptions;

/**
 * <p>Description: This class represents an exception that can be thrown in all methods trying to update an in-memory E2EDataModel</p>
 */

public class E2EModelUpdateException extends Exception {
  private static final long serialVersionUID = 5132141112251597018L;
  
  private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n" + //$NON-NLS-1$
      "\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$
  
  /**
   * False after every constructor. Set it to true once the user has been shown the problem, so
   * that a later handler does not show it again.
   */
  private boolean processedByUser;

  /**
   * The cause may be an SQLException; the main view unwraps it for the message box.
   */
  public E2EModelUpdateException(String message, Throwable cause) {
    super(message, cause);
    processedByUser = false;
  }

  public E2EModelUpdateException(String message) {
    super(message);
    processedByUser = false;
  }

  public E2EModelUpdateException(Throwable cause) {
    super(cause);
    processedByUser = false;
  }

  /**
   * Specifies whether the user has already seen this exception and has been given an opportunity to
   * correct the problem. <p>
   * Necessary to avoid showing the same exception twice to the user after she has taken appropriate
   * action.
   *
   * @return true, if the user already had an opportunity to correct the problem
   */
  public final boolean isProcessedByUser() {
    return processedByUser;
  }

  /**
   * Specifies whether the user has already seen this exception and has been given an opportunity to
   * correct the problem. <p>
   * Necessary to avoid showing the same exception twice to the user after she has taken appropriate
   * action.
   *
   * @param _processedByUser
   */
  public final void setProcessedByUser(boolean _processedByUser) {
    processedByUser = _processedByUser;
  }
  
  
}
