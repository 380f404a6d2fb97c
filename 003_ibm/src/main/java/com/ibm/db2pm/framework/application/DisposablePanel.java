package com.ibm.db2pm.framework.application;

/**
 * This interface is the definition of the minimum functionalities the panels used in Java
 * GUI has to provide.<br>
 * Disposable contains the contract for releasing the used resources.
 */
public interface DisposablePanel
{
  /**
   * Dispose the panel, i.e. release the elements, for example in the model the object
   * references to this panel.
   */
  public void dispose();
}
