/*
 * Renders the cells of a detail table as striped rows, with a white strip after every odd column
 * except the last. One shared component is set up for each cell: the row number picks the
 * background, the focus state picks the border, and a flag records whether a right-edge strip is
 * due. paint reads that flag, so it depends on the table painting each cell right after setting it
 * up.
 */
package com.ibm.db2pm.sysovw.perflet.gui.excovw;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTable;

/**
 * Renderer for a JTable with details of an exception log entry
 * 
 */
public class ExceptionLogDetailTableRenderer extends CommonTableCellRenderer {
  
  private static final long serialVersionUID = 2464582034212635319L;

  private final static String COPYRIGHT =
    new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
               "5724-F89\n" + //$NON-NLS-1$
               "5724-F90\n" + //$NON-NLS-1$
               "5655-J49\n" + //$NON-NLS-1$
               "5655-J50\n" + //$NON-NLS-1$
               "5697-H82\n\n" + //$NON-NLS-1$
               "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

  static {
    if(COPYRIGHT != COPYRIGHT) 
      System.out.println(COPYRIGHT);
  }

      
  /**
   * Background for odd rows. The constructor swaps it for the high-contrast background when that
   * look and feel is active.
   */
  private Color alterColor = new Color(202,223,201);
  /**
   * Holds only the state of the cell set up last. It is written per cell and read by paint.
   */
  private boolean paintRightBorder = false;
  
  public ExceptionLogDetailTableRenderer() {
    super();
    setCharsPerToolTipLine(60);  
    if(AccessibilityHelper.isHighContrastLAF()) {
      this.alterColor = AccessibilityHelper.getHCLAFBackground();
    }
  }
  
  /**
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int col) {
    
    super.getTableCellRendererComponent(table, value, isSelected,hasFocus,row,col);

    // alter background color
    switch(row%2) {
      case 0: setBackground(table.getBackground()); 
        break;
      case 1: setBackground(this.alterColor);
        break;
    }
    
    if (hasFocus) {
      setBorder(AccessibilityHelper.DEFAULT_FOCUS_BORDER);
    } else {
      setBorder(null);  
    }
    
    // Columns 1, 3 and so on get a separator, but the last column never does. With four columns,
    // only column 1 gets one, because column 3 is last.
    if ((col % 2 == 1) && (col != table.getColumnCount() - 1)) {
      this.paintRightBorder = true;
    } else {
      this.paintRightBorder = false;
    }
    
    return this;
  }
  
  /**
   * @see javax.swing.JComponent#paint(java.awt.Graphics)
   */
  public void paint(Graphics g) {
    super.paint(g);
    // Fills a 5-pixel white strip at the right edge of the cell. This is skipped in high contrast,
    // and the graphics color is restored afterwards for later painting.
    if(this.paintRightBorder && !AccessibilityHelper.isHighContrastLAF()) {
      Rectangle rec = getBounds();
      Color c = g.getColor();
      g.setColor(Color.WHITE);
      g.fillRect(rec.width-5,0,5,rec.height);
      g.setColor(c);
    }
  } 


}
