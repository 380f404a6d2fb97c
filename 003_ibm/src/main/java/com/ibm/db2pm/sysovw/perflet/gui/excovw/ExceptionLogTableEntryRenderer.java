/*
 * Draws one column of an ExceptionLogTableEntry, which the table passes as the whole cell value;
 * the model column index selects which field is shown. Each call resets the icon and underline
 * flag, picks colors from the selection and visited state, and sets the text or icon. It then adds
 * a tooltip when the text does not fit and sets the accessible name. paint underlines the text
 * when the delete column has set the flag. setDisplayAdditionalObjectInfo toggles whether the
 * subsystem name is appended to the object name.
 */
package com.ibm.db2pm.sysovw.perflet.gui.excovw;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogConstants;
import com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

import javax.swing.JTable;

/**
 * <code>TableCellRenderer</code> for an <code>ExceptionLogTableEntry</code>.
 * Enforces an <code>ExceptionLogTableEntry</code> to be displayed in a pre-defined way.
 * 
 *
 */
@SuppressWarnings("serial")
public class ExceptionLogTableEntryRenderer extends CommonTableCellRenderer {
  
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
   * True only while the cell set up last is the delete column. It is reset on every call so that
   * other cells are not underlined.
   */
  private boolean underlined = false;
  /**
   * Background for selected cells. In high contrast, both this and the highlight color become the
   * high-contrast foreground.
   */
  private Color selectionBackgroundColor = new Color (196,211,196);
  /**
   * Foreground for entries that have not been visited yet.
   */
  private Color highlightForegroundColor = Color.RED;
  
  private boolean displayAdditionalObjectInfo = false;
  
  /**
   * Creates a new <code>ExceptionLogTableEntryRenderer</code> for a <code>ExceptionLogTableEntry</code>
   */
  public ExceptionLogTableEntryRenderer() {
    super();
    setCharsPerToolTipLine(60);
    if (AccessibilityHelper.isHighContrastLAF()) {
       this.highlightForegroundColor = AccessibilityHelper.getHCLAFForeground();
       this.selectionBackgroundColor = AccessibilityHelper.getHCLAFForeground();
    }
    
  }
  
  
  /**
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int col) {
    
    // Passes an empty string instead of the entry, so the base class does not show the entry's
    // string form. The text is set per column below.
    super.getTableCellRendererComponent(table,"",isSelected,hasFocus,row,col);  /*$NON-NLS-1$*/
    
    // Users may reorder columns, so the switch uses the model index. The delete column stays 6
    // even when it is dragged to view position 2.
    col = table.convertColumnIndexToModel(col);
    
    // The same component is reused for every cell, so the icon and underline are cleared here. A
    // null value leaves a blank cell.
    setIcon(null);   
    this.underlined = false;
    
    if (value != null) {
    
      ExceptionLogTableEntry entry = (ExceptionLogTableEntry)value;
      if (isSelected) {
        // A selected cell in high contrast gets the high-contrast background as its text color,
        // drawn over a selection background in the high-contrast foreground.
        if (AccessibilityHelper.isHighContrastLAF()) {
          setForeground(AccessibilityHelper.getHCLAFBackground());
        } else {
              setForeground(table.getForeground());
        }
        setBackground(this.selectionBackgroundColor);
      } else {
        setBackground(table.getBackground());
        // Unselected entries that are still unvisited stand out in the highlight color.
        if (entry.hasBeenVisited()) {
          setForeground(table.getForeground());  
        } else {
          setForeground(this.highlightForegroundColor);
        }
      }
    
      switch (col) {
    
        case 0: // severity
          setIcon(entry.getSeverityIcon());
          break;
          
        case 1: // exception description
          setText(entry.getDescription());
          break;
    
        case 2: { // object name
          String oname = entry.getObjectname();
          // For example, object "DB1" with subsystem logic name "SYS1" is shown as "DB1 (SYS1)".
          // When the two names are equal, no suffix is added.
          if (this.displayAdditionalObjectInfo && (entry.getSubsystem() != null)) {
              String sname = entry.getSubsystem().getLogicName();
              if (!oname.equals(sname)) {
                  oname += " (" + sname + ")"; //$NON-NLS-1$ //$NON-NLS-2$
              }
          }
          setText(oname);
          break;
        }
        
        case 3: // second object name
          setText(entry.getSecondObjectName());
          break;
    
        case 4: { // frequency
          // Uses the locale's integer format with grouping, so 12345 shows as "12,345" in an
          // English locale.
          NumberFormat nf = NumberFormat.getIntegerInstance();
          setText(nf.format(entry.getFrequency()));
          break;
        }
        
        case 5: // timestamp
          TODCounter tod = entry.getTimestamp();
          // The timestamp is formatted by its own output formatter.
          setText(tod.getOutputFormater().formatDate(tod.getValueAsCalendar()));
            break;
          
        case 6: // delete link
          setText(ExceptionLogConstants.RESNLB1.getString("Delete")); //$NON-NLS-1$
          // Tells paint to draw an underline under this text.
          this.underlined = true;
          break;
      }
    
      // Converts back to the view index to read the width of the column as displayed. If the text
      // needs 180 px but the column is 120 px wide, the full text appears as a line-broken
      // tooltip.
      int colWidth = table.getColumnModel().getColumn(table.convertColumnIndexToView(col)).getWidth();
      int reqWidth = getPreferredSize().width;
      if (reqWidth > colWidth) {
        setToolTipText (getLineBrokenHTMLString(getText()));
      } else {
        setToolTipText (null);  
      }
      
      // set the accessible name
      if (col == 0) {
        // The severity column shows only an icon, so its accessible name is the severity name
        // rather than the empty text.
        getAccessibleContext().setAccessibleName(entry.getSeverityName());  
      } else {
        getAccessibleContext().setAccessibleName(getText());
      }
    }
    
    // The focus border is applied even when the value is null.
    if (hasFocus) {
      setBorder(AccessibilityHelper.DEFAULT_FOCUS_BORDER);
    } else {
      setBorder(null); 
    }
    
    return this;
    
  }
  
  /**
   * @see javax.swing.JComponent#paint(java.awt.Graphics)
   */
  public void paint(Graphics g) {
    
    super.paint(g);
    
    // draw the underline for text
    if (this.underlined) {
      
      Font f = getFont();
      FontMetrics fm = getFontMetrics(f);
      // Computes the underline position from the text bounds. y is half the cell height, plus half
      // the font height, plus the underline offset; with a 20 px cell, a 16 px font and offset 1,
      // that gives 10 + 8 + 1 = 19.
      Rectangle2D r = fm.getStringBounds(getText(), g);
      int x1 = (int)r.getX();
      int y1 = (getSize().height/2) + (fm.getHeight()/2) + (int)fm.getLineMetrics(getText(),g).getUnderlineOffset();
      int x2 = (int)(r.getX() + r.getWidth());
      // Empty text draws no line.
      if(getText().length () > 0) {
        g.drawLine(x1,y1,x2,y1);
      }       
      
    }
        
  }


/**
 * Checks if there is an additional object name info to be displayed 
 * 
 * @return <code>true</code> if there is an additional object name info to be displayed.<br>
 * <code>false</code> otherwise.
 */
public final boolean isDisplayAdditionalObjectInfo() {
    return this.displayAdditionalObjectInfo;
}


/**
 * Sets if there is an additional object name info to be displayed 
 * 
 * @param displayAdditionalObjectInfo <code>true</code> if there is an additional object name info to be displayed.<br>
 * <code>false</code> otherwise
 */
public final void setDisplayAdditionalObjectInfo(boolean displayAdditionalObjectInfo) {
    this.displayAdditionalObjectInfo = displayAdditionalObjectInfo;
}
  
  
}
