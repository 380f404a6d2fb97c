/*
 * Sends hyperlink clicks in the statement lock details view to the panel, which switches to the
 * lock details tab.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class StatementsLockDetailsPanelEventHandler implements HyperlinkListener
{
  private StmtsLockDetailsPanel mPanel = null;
  
  StatementsLockDetailsPanelEventHandler(StmtsLockDetailsPanel panel)
  {
    mPanel = panel;
  }
  
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    // Hover events (ENTERED and EXITED) are ignored, so only an actual click jumps.
    if (HyperlinkEvent.EventType.ACTIVATED == e.getEventType())
    {
      mPanel.jumpToLockDetailsTab();
    }
  }
}
