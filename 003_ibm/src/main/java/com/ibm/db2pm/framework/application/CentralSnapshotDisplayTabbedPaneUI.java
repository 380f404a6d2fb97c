/*
 * Lays out tab headers so that each label sits at the left edge of its tab with the text after the
 * icon, instead of centred. Only label layout is overridden; the base class still sizes and paints
 * the tabs.
 */
package com.ibm.db2pm.framework.application;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Overridden BasicTabbedPaneUI class to override the icon/text positions
 * in the tab headers
 */
class CentralSnapshotDisplayTabbedPaneUI extends BasicTabbedPaneUI {
  
  private final CentralSnapshotDisplay display;
  
  CentralSnapshotDisplayTabbedPaneUI(CentralSnapshotDisplay display) {
    this.display = display;
  }

  protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, 
                             String title, Icon icon, Rectangle tabRect, 
                             Rectangle iconRect, Rectangle textRect, boolean isSelected) {
    // Clears positions left from the previous tab before the rectangles are recomputed.
    textRect.x = textRect.y = iconRect.x = iconRect.y = 0;
    // Centred vertically and aligned left, with the text trailing the icon by textIconGap.
    SwingUtilities.layoutCompoundLabel(tabPane, 
                                       metrics, title, icon, 
                                       SwingConstants.CENTER, 
                                       SwingConstants.LEFT, 
                                       SwingConstants.CENTER,
                                       SwingConstants.TRAILING, 
                                       tabRect, iconRect, textRect, 
                                       textIconGap);
    // Only the icon moves, not the text: 6 pixels to the right, and 4 pixels up on the selected
    // tab.
    iconRect.x += 6;    
    if (isSelected) {
      iconRect.y -= 4;
    }
  }
  
}
