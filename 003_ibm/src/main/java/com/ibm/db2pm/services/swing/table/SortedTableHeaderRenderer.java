/*
 * Renders every header cell of one registered JTable as a per-column label that keeps its own sort
 * mode, and turns header clicks into sort changes. registerAsHeaderRenderer installs this object
 * as the header's default renderer and as each column's renderer, and attaches the mouse handler.
 * getTableCellRendererComponent creates one label per TableColumn on first use and stores it in a
 * shared map. Clicks go through EventHandler to setSortSelection or resetSortOrder. These clear
 * the labels, set the new mode, repaint the header and notify SortedTableHeaderListeners. A sort
 * requested before the map exists is stored and applied when that column's label is first created.
 */
package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.swing.color.SystemColorManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *
 * This is renderer (optimized for sorted tables) for the column headers
 *
 *
 */
public class SortedTableHeaderRenderer implements TableCellRenderer
{
  /* ================= SortedTableHeaderRenderer =======================*/
  public static final int NOSORT   = 0;
  /**
   * Sort modes held by each label. setSortMode rejects any other value, and getSortSelection falls
   * back to NOSORT (0) for a column that has no label.
   */
  public static final int SORTUP   = 1;
  public static final int SORTDOWN = 2;

  /**
   * Maps each TableColumn object to its label. It is null until the first render, is dropped on
   * re-registration, and can be swapped through setRendererTable.
   */
  protected Hashtable<TableColumn, TableHeaderElement> m_headerElements = null;
  /**
   * Attached to the current table's header as both mouse and mouse-motion listener, and set to
   * null when detached.
   */
  private EventHandler m_eventHandler = null;
  protected JTable     m_table = null;
  private boolean      m_windowStyle = false;
  /**
   * When true, a click on a descending column clears the sort instead of going back to ascending.
   */
  protected boolean    m_triState = false;
  protected boolean    m_showArrow = true;
  private EventListenerList m_listenerList = null;
  /**
   * Pending sort from a setSortSelection call made while the map was still null; applied in
   * getTableCellRendererComponent.
   */
  private TableColumn  m_initialSortColumn = null;
  /**
   * Holds the ascending flag given to setSortSelection, and passes it back unchanged when the
   * pending sort is applied.
   */
  private boolean      m_initialSortDown = false;
  /**
   * Model column indexes whose header clicks never change the sort; mouseClicked checks them after
   * converting from view to model index.
   */
  private HashSet<Integer> m_sortDisabledColumnIndexes = new HashSet<Integer>();
  /**
   * Selects the three-colour bevel border when true and the flat outline when false, for both
   * pressed and unpressed cells.
   */
  private boolean      m_header3DLook = true;


  public SortedTableHeaderRenderer()
  {
  }


  /**
   * Registers right away, so the table must be non-null and have a header.
   */
  public SortedTableHeaderRenderer(JTable table)
  {
    registerAsHeaderRenderer(table);
  }


  /**
   *
   * The listener added to this component will receive notifications
   * about changes to the sort order of the column headers.
   */
  public void addSortedTableHeaderListener(SortedTableHeaderListener myListenerRelay_p)
  {
    // Listeners live in an EventListenerList that is created on first use, so adding or removing
    // one never fails for lack of a list.
    getListenerList().add(SortedTableHeaderListener.class,myListenerRelay_p);
  }


  private EventListenerList getListenerList()
  {
    if (m_listenerList == null)
    {
      m_listenerList = new EventListenerList();
    } // if
    return m_listenerList;
  } // getListenerList


  public TableHeaderElement getNewTableHeaderElement(String text, TableColumn column)
  {
    return new TableHeaderElement(text,column);
  }


  public Hashtable getRendererTable()
  {
    return m_headerElements;
  }


  /**
   * Scans every label and returns the column of a label whose mode is not NOSORT, or null.
   * setSortSelection clears the others first, so normally at most one matches; if several did, the
   * one enumerated last would win.
   */
  public TableColumn getSortColumn()
  {
    TableColumn result = null;
    Enumeration enumeration = null;
    TableHeaderElement element = null;

    if (m_headerElements != null)
    {
      enumeration = m_headerElements.elements();
      while (enumeration.hasMoreElements())
      {
        element = (TableHeaderElement) enumeration.nextElement();
        if (element.getSortMode() != NOSORT)
        {
          result = element.getColumn();
        }
      }
    }
    return result;
  } // getSortColumn


  /**
   * Returns -1 when the column is null or no table is registered, which keeps "cannot tell" apart
   * from NOSORT (0).
   */
  public int getSortModeForColumn(TableColumn column)
  {
    int result = -1;

    if ((column != null) && (m_table != null))
    {
      result = getSortSelection(column);
    }
    return result;
  } // getSortModeForColumn


  public int getSortSelection(TableColumn column)
  {
    int result = 0;
    TableHeaderElement headerElement = null;

    if (m_headerElements != null)
    {
      headerElement = m_headerElements.get(column);
      if (headerElement != null)
        result = headerElement.getSortMode();
    } // if (m_headerElements != null)

    return result;
  } // getSortSelection


  /**
   * Returns the column's label as the renderer component, so its stored sort mode and press flags
   * decide how the cell paints.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    TableColumn tableColumn = null;
    TableHeaderElement assignedElement = null;

    if (table != m_table)
      throw new IllegalArgumentException("The passed table is not the registered one");
    try {
      // An index the column model rejects leaves tableColumn null. The next step then keys the
      // label by a new TableColumn carrying that index.
      tableColumn = m_table.getColumnModel().getColumn(column);
    }
    catch (Exception e) {
    }
    if (tableColumn == null)
      tableColumn = new TableColumn(column);

    if (m_headerElements == null)
      m_headerElements = new Hashtable<TableColumn, TableHeaderElement>();

    assignedElement = m_headerElements.get(tableColumn);
    if (assignedElement == null)
    {
      // The label text is value.toString(), or an empty string for a null value.
      assignedElement = new TableHeaderElement((value == null) ? "" : value.toString(),tableColumn);
      m_headerElements.put(tableColumn,assignedElement);
      // Applies the sort that was parked while the map was null. The map now exists, so
      // setSortSelection takes its normal path and notifies listeners.
      if (tableColumn == m_initialSortColumn)
        setSortSelection(m_initialSortColumn,m_initialSortDown);
    } // if (assignedElement == null)

    return assignedElement;
  } // getTableCellRendererComponent


  public boolean isTriState()
  {
    return m_triState;
  } // isTriState


  public boolean isWindowStyleArrow()
  {
    return m_windowStyle;
  } // isWindowStyleArrow


  /**
   *
   * This method registers the passed table and
   * removes an already registered one (if available)
   */
  public void registerAsHeaderRenderer(JTable table)
  {
    Enumeration enumeration = null;

    // Drops the labels built for any earlier table, so they are created again for the new one.
    m_headerElements = null;
    // Columns with no renderer of their own use this default; each existing column also gets this
    // renderer explicitly.
    table.getTableHeader().setDefaultRenderer(this);
    enumeration = table.getColumnModel().getColumns();
    while (enumeration.hasMoreElements())
      ((TableColumn) enumeration.nextElement()).setHeaderRenderer(this);

    // Remove the mouse and mouse motion listener from the previously registered table
    if ((m_table != null) && (m_eventHandler != null))
    {
      m_table.getTableHeader().removeMouseListener(m_eventHandler);
      m_table.getTableHeader().removeMouseMotionListener(m_eventHandler);
      m_eventHandler = null;
    } // if

    m_table = table;
    if (m_eventHandler == null)
      m_eventHandler = new EventHandler();
    // The header takes the table's font.
    m_table.getTableHeader().setFont(m_table.getFont());
    m_table.getTableHeader().addMouseListener(m_eventHandler);
    m_table.getTableHeader().addMouseMotionListener(m_eventHandler);
  } // registerAsHeaderRenderer


  /**
   * Restores renderers only where they still point to this object. The header default goes back to
   * that of a fresh JTableHeader.
   */
  public void unregisterAsHeaderRenderer()
  {
    if (m_table != null)
    {
      Enumeration enumeration = m_table.getColumnModel().getColumns();
      while (enumeration.hasMoreElements())
      {
        TableColumn tableColumn = (TableColumn) enumeration.nextElement();
        if (tableColumn.getHeaderRenderer() == this)
          tableColumn.setHeaderRenderer(null);
      }
      if (m_table.getTableHeader().getDefaultRenderer() == this)
        m_table.getTableHeader().setDefaultRenderer(new JTableHeader().getDefaultRenderer());
    } // if
    if (m_eventHandler != null)
    {
      m_table.getTableHeader().removeMouseListener(m_eventHandler);
      m_table.getTableHeader().removeMouseMotionListener(m_eventHandler);
      m_eventHandler = null;
    } // if
    m_table = null;
  } // unregisterAsHeaderRenderer


  public void removeSortedTableHeaderListener(SortedTableHeaderListener headerListener)
  {
    getListenerList().remove(SortedTableHeaderListener.class, headerListener);
  }


  /**
   *
   * Resets the sort selection to the "unselected" mode
   * Then notifies the listener about the change of the sort order
   */
  public void resetSortOrder()
  {
    Object[] listeners = null;
    Enumeration enumeration = null;

    if (m_headerElements != null)
    {
      // EventListenerList stores (class, listener) pairs in one flat array, so the loop below
      // walks it backwards two entries at a time.
      listeners = getListenerList().getListenerList();
      // Reset the sort mode for all header columns
      enumeration = m_headerElements.elements();
      while (enumeration.hasMoreElements())
        ((TableHeaderElement) enumeration.nextElement()).setSortMode(NOSORT);

      // Notify the sorted column listener about the change of the sort order
      for(int i=listeners.length-2; i>=0; i-=2)
      {
        if(listeners[i]==SortedTableHeaderListener.class)
        {
          ((SortedTableHeaderListener)listeners[i+1]).sortSelectionChanged(null,false);
        }
      }
    } // if (m_headerElements != null)
  }


  public void setRendererTable(Hashtable<TableColumn, TableHeaderElement> newTable)
  {
    m_headerElements = newTable;
  }


  /**
   * The order matters. resetSortOrder runs first and sends (null, false); then this column's mode
   * is set, the header repaints and listeners get (column, true if descending). Example: ascending
   * on column A while B is sorted gives listeners (null,false) and then (A,false). A column
   * without a label changes nothing.
   */
  public void setSortSelection(TableColumn column, boolean ascending)
  {
    Object[] listeners = null;
    TableHeaderElement headerElement = null;

    if (m_headerElements != null)
    {
      // The listener array is read before resetSortOrder, so both notifications go to the same set
      // of listeners.
      listeners = getListenerList().getListenerList();
      headerElement = m_headerElements.get(column);
      if (headerElement != null)
      {
        resetSortOrder();
        if (ascending)
          headerElement.setSortMode(SORTUP);
        else headerElement.setSortMode(SORTDOWN);
        if (m_table != null)
          m_table.getTableHeader().repaint();

        // Notify all listeners that there's something new in the air (the sort of a certain column)
        for(int i=listeners.length-2; i>=0; i-=2)
        {
          if(listeners[i]==SortedTableHeaderListener.class)
          {
            ((SortedTableHeaderListener)listeners[i+1]).sortSelectionChanged(headerElement.getColumn(), headerElement.getSortMode() == SORTDOWN);
          }
        }
      } // if
    } // if
    else
    {
      // This is a kind of a "protection", if the setSortSelection
      // is called prior to the callback to the getTableCellRendererComponent
      // After the callback succeeded, the sort column will be set
      m_initialSortColumn = column;
      m_initialSortDown = ascending;
    }
  } // setSortSelection

  public void setTriState(boolean pTriState)
  {
    m_triState = pTriState;
  } // setTriState


  public void setShowArrow(boolean newShowArrow)
  {
    m_showArrow = newShowArrow;
  } // setShowArrow


  public void setWindowStyleArrow(boolean windowStyle)
  {
    m_windowStyle = windowStyle;
  } // setWindowStyle


  /**
   * Replaces the whole set each time; passing null clears it, so all columns become sortable
   * again.
   */
  public void setDisabledColumnIndexes(int[] disabledColumnIndexes) {
    m_sortDisabledColumnIndexes = new HashSet<Integer>();
    if (disabledColumnIndexes != null) {
      for (int i=0; i<disabledColumnIndexes.length; i++) {
        m_sortDisabledColumnIndexes.add(new Integer(disabledColumnIndexes[i]));
      }
    }
  }


  public final void setHeader3DLook(boolean header3DLook)
  {
    m_header3DLook = header3DLook;
  } // setHeader3DLook


  //************************** TableHeaderElement *******************************************************************

  private class TableHeaderElement extends JLabel
  {
    /**
     * Each label stores its column, its sort mode and two press flags. m_pressed records a press
     * on this label, and m_drawPressed whether to paint it sunken. Keeping them apart lets the
     * mouse leave and re-enter during a press without losing the press.
     */
    private TableColumn m_column = null;

    private boolean m_drawPressed = false;
    private boolean m_pressed = false;
    private int m_sortMode = NOSORT;


    public TableHeaderElement(String labelName, TableColumn column)
    {
      setText(labelName);
      m_column = column;

      // The tooltip shows the column's header value, which can differ from the label text.
      if ((column != null) && (column.getHeaderValue() != null))
        this.setToolTipText(column.getHeaderValue().toString());
    }


    public int getSortMode()
    {
      return m_sortMode;
    }


    public void setSortMode(int sortMode)
    {
      if ((sortMode != NOSORT) && (sortMode != SORTUP) && (sortMode != SORTDOWN))
        throw new IllegalArgumentException("Illegal sort mode. See declared constants");
      m_sortMode = sortMode;
    }


    public boolean isPressed()
    {
      return m_pressed;
    }


    public void setPressed(boolean pressed)
    {
      m_pressed = pressed;
    }


    public boolean isDrawPressed()
    {
      return m_drawPressed;
    }


    public void setDrawPressed(boolean drawPressed)
    {
      m_drawPressed = drawPressed;
    }


    public TableColumn getColumn()
    {
      return m_column;
    }


    /**
     * Width is the bare text width with no padding. Height is the font height plus 4, using the
     * look-and-feel's TableHeader.font. Example: a 16 px font gives 20 px. Without that font it
     * measures with the header's own graphics (plus 2), and failing that falls back to 10 by 10.
     */
    public Dimension getPreferredSize()
    {
      Font myFont = UIManager.getFont("TableHeader.font");
      Dimension d = null;
      FontMetrics fm = null;

      if (myFont != null)
      {
        fm = getFontMetrics(myFont);
        if (fm != null)
        {
          d = new Dimension(fm.stringWidth(getText()),(fm.getHeight() + 4));
          fm.getHeight();
          if (d != null)
            return d;
        } // if
      } // if

      d = null;
      try
      {
        if (m_table.getTableHeader().getGraphics() != null)
        {
          fm = m_table.getTableHeader().getGraphics().getFontMetrics();
          d = new Dimension(fm.stringWidth(getText()),(fm.getHeight() + 2));
        }
        } catch (Exception e) {}
        if (d == null)
          d = new Dimension(10,10);
        return d;
    } // getPreferredSize


    /**
     * Paints the basic background. The standard decoration of a column is drawn here
     */
    private void paintBackground(Graphics g)
    {
      // Save color state
      Color oldColor = g.getColor();

      // Clears the whole cell to the button background before any border is drawn.
      Color defaultBackground = UIManager.getColor("Button.background");
      g.setColor(defaultBackground);
      g.fillRect(0, 0, getWidth(), getHeight());

      if (!m_drawPressed)
      {
        // Raised bevel: colour 20 on the top and left edges, then colours 22 and 21 on two nested
        // lines along the bottom and right.
        if(m_header3DLook)
        {
          g.setColor(SystemColorManager.getInstance().getSystemColor(20));
          g.drawLine(0, 0, getWidth(), 0);
          g.drawLine(0, 0, 0, getHeight());

          g.setColor(SystemColorManager.getInstance().getSystemColor(22));
          g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
          g.drawLine(getWidth() - 1, getHeight() - 1, getWidth() - 1, 1);

          g.setColor(SystemColorManager.getInstance().getSystemColor(21));
          g.drawLine(0, getHeight() - 2, getWidth() - 2, getHeight() - 2);
          g.drawLine(getWidth() - 2, getHeight() - 2, getWidth() - 2, 1);
        }
        else
        {
          // Flat style draws only a top, right and bottom outline in colour 22.
          g.setColor(SystemColorManager.getInstance().getSystemColor(22));
          g.drawLine(0, 0, getWidth(), 0);
          g.drawLine(getWidth() - 1, getHeight() - 1, getWidth() - 1, 1);
          g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
        }
      }
      else
      {
        // The 3D style swaps the bevel colours to look sunken. The flat style fills the whole cell
        // with colour 21 instead.
        if(m_header3DLook)
        {
          // The column is pressed (user drags mouse inside the column)
          g.setColor(SystemColorManager.getInstance().getSystemColor(20));
          g.drawLine(0, getHeight() - 1, getSize().width, getHeight() - 1);
          g.drawLine(getWidth() - 1, getHeight() - 1, getWidth() - 1, 0);

          g.setColor(SystemColorManager.getInstance().getSystemColor(22));
          g.drawLine(0, 0, getWidth() - 1, 0);
          g.drawLine(0, 0, 0, getHeight());
        }
        else
        {
          g.setColor(SystemColorManager.getInstance().getSystemColor(21));
          g.fillRect(0, 0, getWidth(), getHeight());
        }
      }

      // Restore color state
      g.setColor(oldColor);
    } // paintBackground


    /**
     * Draws the text of the standard header. In addition, it compresses
     * the text with three dots, if the allocated space is not sufficient
     */
    private int paintText(Graphics g)
    {
      FontMetrics fm = g.getFontMetrics();
      String text = getText();
      // Leaves 8 px of horizontal and 4 px of vertical padding, and takes 10 px more when a sort
      // arrow must fit.
      int maxSize = getWidth() - 8;
      int maxHeight = getHeight() - 4;
      Shape oldClip = g.getClip();

      // Take over room for arrows, if necessary
      if (m_sortMode != NOSORT)
        maxSize -= 10;

      // Check, whether dots must be added
      if(text.length()>1 && fm.stringWidth(text) > maxSize)
      {
        // Removes trailing characters until the text plus "..." fits, but always keeps at least
        // one. Example: a 100 px sorted cell gives maxSize 82, and the text shrinks until its
        // width with "..." is 82 or less. Single-character text is never shortened.
        while (text.length()>1 && fm.stringWidth(text + "...") > maxSize)
          text = text.substring(0,text.length()-1);
        text+="...";
      } // if

      // Now draw the text
      g.clipRect(2,2,maxSize,maxHeight);
        // Drawn at x=4 with the baseline at ascent+2, clipped to the padded area so long text
        // cannot spill over the arrow or the border.
        g.setColor(UIManager.getColor("Button.foreground"));
        g.drawString(text,4,(fm.getAscent() + 2));
      g.setClip(oldClip);
      // The painted text width plus 8 becomes the x position where a window-style arrow starts.
      return fm.stringWidth(text)+8;
    } // paintText


    /**
     * Draws the arrows for the sorting (down or up)
     */
    private void paintSortArrows(Graphics g, int textLength)
    {
      final int ARROW_WIDTH  =  8;
      final int ARROW_HEIGHT =  6;

      if (m_showArrow == false)
        return;

      // A window-style arrow follows the text. The standard arrow is always a small glyph near the
      // right edge.
      if(isWindowStyleArrow())
      {
        int startX = textLength;

        // Check if arrow exceeds total header widht
        if (startX + ARROW_WIDTH + 4 > getWidth())
        {
          // Pulls the arrow back inside the cell. Example: width 60 and textLength 55 give
          // 55+8+4=67>60, so startX becomes 60-8-5=47.
          startX = getWidth() - ARROW_WIDTH - 5;
        } // if (startX + ARROW_WIDTH + 4 > getWidth())

        // The arrow is centred vertically on half the cell height.
        int midY = getHeight() >> 1;
        g.setColor(UIManager.getColor("textText"));

        // Draw arrow...
        if (m_sortMode == SORTDOWN)
        {
          // Draws a downward triangle: top bar and left slope in the text colour, right slope in
          // system colour 20.
          g.drawLine(startX,(midY - 2),(startX + ARROW_HEIGHT),(midY - 2));
          g.drawLine(startX,(midY - 1),(startX + ARROW_HEIGHT/2),(midY + 3));
          g.setColor(SystemColorManager.getInstance().getSystemColor(20));
          g.drawLine((startX + ARROW_HEIGHT/2 + 1),(midY + 3),(startX + ARROW_HEIGHT),(midY - 1));
        }
        else // SORTUP
        {
          // Draws an upward triangle: left slope in the text colour, base and right slope in
          // system colour 20.
          g.drawLine(startX,(midY + 2),((startX + ARROW_HEIGHT/2)),(midY - 3));
          g.setColor(SystemColorManager.getInstance().getSystemColor(20));
          g.drawLine(startX,(midY + 3),(startX + ARROW_HEIGHT),(midY + 3));
          g.drawLine((startX + ARROW_HEIGHT/2 + 1),(midY - 2),(startX + ARROW_HEIGHT + 1),(midY + 3));
        }
      }
      else // Standard arrow (diagonal)
      {
        g.setColor(UIManager.getColor("textText"));
        // Three rows, 5, 3 and 1 px wide, at y=4..6. Descending puts the wide row on top, so it
        // points down; ascending puts it at the bottom, so it points up.
        g.drawLine(getWidth() - 10,(m_sortMode == SORTDOWN ? 4 : 6),getWidth() - 6,(m_sortMode == SORTDOWN ? 4 : 6));
        g.drawLine(getWidth() - 9, 5,(getWidth() - 7), 5);
        g.drawLine(getWidth() - 8,(m_sortMode == SORTDOWN ? 6 : 4),(getWidth() - 8),(m_sortMode == SORTDOWN ? 6 : 4));
      } // else
    } // paintSortArrows


    public void paintComponent(Graphics g)
    {

      int textLen = 0;
      paintBackground(g);
      textLen = paintText(g);
      // Arrows are painted only for a sorted column, and after the text so that they use its
      // returned width.
      if (m_sortMode != NOSORT)
      {
        paintSortArrows(g, textLen);
      }
    } // paintComponent


  } // TableHeaderElement


  //************************** EventHandler *******************************************************************

  private class EventHandler extends MouseMotionAdapter implements MouseListener
  {
    public void mouseClicked(MouseEvent e)
    {
      // Maps the click x-position to a view column and then to a model column, because the
      // disabled set holds model indexes.
      TableHeaderElement itemElement = getMatchingTableHeader(e);
      // Convert display column to model column
      int displayIndex = m_table.getColumnModel().getColumnIndexAtX(e.getX());
      displayIndex = m_table.convertColumnIndexToModel(displayIndex);

      if ( ( itemElement == null ) || m_sortDisabledColumnIndexes.contains(new Integer(displayIndex)) ) {
    	return;
      }
      // The header cursor is the default one only when the mouse is not over a resize border, so a
      // click that ends a resize does not sort.
      if (this.isSortingEnabled())
      {
        // Cycle: unsorted goes to ascending and ascending to descending. Descending goes back to
        // ascending in two-state mode, or to unsorted in tri-state mode.
        if ((itemElement.getSortMode() == NOSORT) || ((itemElement.getSortMode() == SORTDOWN) && !m_triState))
          // The clicked column is not "pressed yet", e.g. the mode is "down" -> Sort up
          setSortSelection(itemElement.getColumn(),true);
        else if (itemElement.getSortMode() == SORTUP)
          // UP -> Sort down
          setSortSelection(itemElement.getColumn(),false);
        else if (m_triState == true && itemElement.getSortMode() == SORTDOWN)
          // down and tristate: Clear up arrow
          resetSortOrder();
      } // if isSortingEnabled
    }

    public void mouseEntered(MouseEvent e)
    {
      TableHeaderElement headerElement = getMatchingTableHeader(e);
      if (headerElement == null)
      {
        return;
      }

      // Re-entering a label that is still pressed turns the sunken look back on.
      if (headerElement.isPressed())
      {
        headerElement.setDrawPressed(true);
        m_table.getTableHeader().repaint();
      } // if
    }


    public void mouseExited(MouseEvent e)
    {
      TableHeaderElement headerElement = getMatchingTableHeader(e);
      if (headerElement == null)
      {
        return;
      }

      // Leaving the label shows it raised again, but keeps m_pressed so that re-entering can
      // restore the sunken look.
      if (headerElement.isDrawPressed())
      {
        headerElement.setDrawPressed(false);
        m_table.getTableHeader().repaint();
      } // if
    }


    public void mousePressed(MouseEvent e)
    {
      // Only react, if the cursor is standing on something "clickable",
      // otherwise it's a resizing attempt
      if (m_table.getTableHeader().getCursor().getType() != Cursor.E_RESIZE_CURSOR)
      {
        TableHeaderElement headerElement = getMatchingTableHeader(e);
        if (headerElement != null)
        {
          headerElement.setPressed(true);
          headerElement.setDrawPressed(true);
          m_table.getTableHeader().repaint();
        } // if
      }
    }


    public void mouseReleased(MouseEvent e)
    {
      TableHeaderElement headerElement = getMatchingTableHeader(e);
      if (headerElement != null)
      {
        headerElement.setPressed(false);
        headerElement.setDrawPressed(false);
        m_table.getTableHeader().repaint();
      } // if
    }


    /**
     * Any drag, such as moving or resizing a column, clears the press flags on all labels so that
     * none stays sunken.
     */
    public void mouseDragged(MouseEvent e)
    {
      if (m_headerElements != null)
      {
        Enumeration enumeration = m_headerElements.elements();
        TableHeaderElement theElement = null;

        // While dragging, set all elements to "non-pressed"
        while (enumeration.hasMoreElements())
        {
          theElement = (TableHeaderElement) enumeration.nextElement();
          theElement.setPressed(false);
          theElement.setDrawPressed(false);
        }

        if (m_table != null)
          m_table.getTableHeader().repaint();
      } // if
    }


    private TableHeaderElement getMatchingTableHeader(MouseEvent e)
    {
      TableHeaderElement assignedElement = null;

      try {
        // Outside any column columnAtPoint returns -1, and getColumn then throws. The catch turns
        // that into a null result.
        int columnIndex = m_table.getTableHeader().columnAtPoint(e.getPoint());
        TableColumn column = m_table.getColumnModel().getColumn(columnIndex);
        if (m_headerElements != null)
          assignedElement = m_headerElements.get(column);
      }
      catch (Exception ex) {
      }
      return assignedElement;
    }


    private boolean isSortingEnabled()
    {
      // Sorting is allowed only while the header shows the default cursor.
      return m_table.getTableHeader().getCursor().getType() == Cursor.DEFAULT_CURSOR;
    }

  } // EventHandler

} // SortedTableHeaderRenderer
