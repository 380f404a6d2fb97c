package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.awt.Container;
import java.util.EventObject;

/**
 * This class is an implementation of the CentralSnapshotCallback interface which makes
 * it easier to implement several methods. Calling the methods of this class will have no
 * effect (no operation).
 */
public class CentralSnapshotCallbackAdapter implements CentralSnapshotCallback
{

  /**
   * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleException(java.lang.Object,
   *      java.lang.Throwable)
   */
  public void handleException(Object source, Throwable cause)
  {
  }

  /**
   * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleEvent(java.util.EventObject)
   */
  public void handleEvent(EventObject evt)
  {
  }

  /**
   * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#detailsPanelOpened(com.ibm.db2pm.framework.application.SingleDataPanel)
   */
  public void detailsPanelOpened(SingleDataPanel manager)
  {
  }

  /**
   * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#detailsPanelClosed(com.ibm.db2pm.framework.application.SingleDataPanel)
   */
  public void detailsPanelClosed(SingleDataPanel manager)
  {
  }

  /**
   * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#pageLayouted(java.lang.String,
   *      java.awt.Container, com.ibm.db2pm.hostconnection.counter.Counter[])
   */
  public void pageLayouted(String pageName, Container pageContainer, Counter[] identifiers)
  {
  }
}
