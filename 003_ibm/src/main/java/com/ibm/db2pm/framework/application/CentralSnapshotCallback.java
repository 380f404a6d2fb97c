/*
 * Declares the callbacks a central snapshot display reports to: exceptions with their source,
 * general events, details panels opening and closing, and each laid-out page with its tab
 * container and displayed counters.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.awt.Container;
import java.util.EventObject;

/**
 * Defines the callback interface for central snapshot display.
 */
public interface CentralSnapshotCallback {
  
  /**
   * Property name strings for the close, window-mode and tabbed-mode permissions; the interface
   * only declares these names.
   */
  public static final String PROPERTY_CANCLOSE = "canClosePanel"; //$NON-NLS-1$    
  public static final String PROPERTY_CANSETWINDOWMODE = "canSetWindowMode"; //$NON-NLS-1$      
  public static final String PROPERTY_CANSETTABBEDMODE = "canSetTabbedMode"; //$NON-NLS-1$   

  public void handleException(Object source, Throwable theException);
  
  public void handleEvent(EventObject theEvent);
  
  public void detailsPanelOpened(SingleDataPanel panel);
  
  public void detailsPanelClosed(SingleDataPanel panel);
  
  public void pageLayouted(String pageID, Container theTabPanel, Counter[] displayedCounters);
  
}
