package com.ibm.db2pm.health.frame;

import javax.swing.event.ChangeEvent;

/**
 * Interface ClipboardListener can be implemented by classes
 *              that are notified by a StaticClipboard when content
 *              is changed inside the StaticClipboard.
 */
public interface ClipboardListener
{
  /**
   * This method must be implemented and will be called if
   * content is changed inside the StaticClipboard. 
   */ 
  public void contentsChanged (ChangeEvent changeEvent);
}
