package com.ibm.db2pm.sysovw.dialog;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Highlight rows of one table depending on the selected rows of another table.
 */
public abstract class TableCrossHighlighter implements ListSelectionListener, TableModelListener
{

  /**
   * Cell renderer decorator used by the highlight table.
   */
  private class TableCellRendererDecorator implements TableCellRenderer {

    /**
     * The composite delegate.
     */
    private TableCellRenderer imDelegate;

    /**
     * Creates a new TableCellRendererDecorator.
     *
     * @param delegate
     *        the related delegate
     */
    private TableCellRendererDecorator(TableCellRenderer delegate) {
      // Every cell of a wrapped column or class is rendered through this delegate.
      if (delegate == null) throw new IllegalArgumentException("delegate cannot be null");
      imDelegate = delegate;
    }

    /**
     * Return the component to use for the cell.
     *
     * @param table
     *        the related table
     *
     * @param value
     *        the value
     *
     * @param isSelected
     *        if true, the cell is selected
     *
     * @param hasFocus
     *        if true, the cell has the focus
     *
     * @param row
     *        the row number
     *
     * @param column
     *        the column number
     *
     * @return the component
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
      // The delegate renders the cell first; only the background is changed. Selected rows keep
      // the selection colors.
      Component ret = imDelegate.getTableCellRendererComponent
          (table, value, isSelected, hasFocus, row, column);

      if (!isSelected) {
        // Check if this row should be highlighted.
        boolean highlight = false;
        // Rows beyond the filled list are not highlighted. A null entry throws on booleanValue and
        // is treated as not highlighted.
        if (row < mHighlightList.size()) {
          try {
            highlight = mHighlightList.get(row).booleanValue();
          }
          catch (RuntimeException exc) {
            // ignore
          }
        }

        if (highlight) { // yes
          ret.setBackground(mHighlightColor);
        }
        else { // no
          // The background is reset explicitly because a renderer may reuse one component for many
          // cells. Otherwise a highlight would carry over to later rows.
          ret.setBackground(jHighlightTable.getBackground());
        }
      }
      return ret;
    }

    /**
     * Get the delegated renderer.
     *
     * @return the delegate
     */
    public TableCellRenderer getDelegate() {
      return imDelegate;
    }
  }


  /**
   * The table to observe.
   */
  private JTable jHeadTable;

  /**
   * The table to highlight.
   */
  private JTable jHighlightTable;

  /**
   * The color to highlight the rows.
   */
  private Color mHighlightColor;

  /**
   * The list to store the needed highlighting information.
   */
  private List<Boolean> mHighlightList;


  /**
   * Creates a new TableCrossHighlighter.
   *
   * @param headTable
   *        the table to observe
   *
   * @param highlightTable
   *        the table to highlight
   */
  public TableCrossHighlighter(JTable headTable, JTable highlightTable) {
    this(headTable, highlightTable, null);
  }


  /**
   * Creates a new TableCrossHighlighter.
   *
   * @param headTable
   *        the table to observe
   *
   * @param highlightTable
   *        the table to highlight
   *
   * @param highlightColor
   *        the color uses to highlight the rows. If null, the color is automatically created
   *        from the selection color of the highlight table.
   */
  public TableCrossHighlighter(JTable headTable, JTable highlightTable, Color highlightColor) {
    if (headTable == null) throw new IllegalArgumentException("headTable cannot be null");
    if (highlightTable == null) throw new IllegalArgumentException("highlightTable cannot be null");
    if (highlightColor == null) {
      // The default color lies halfway between the selection background and white. For example,
      // (51,153,255) becomes (51+102, 153+51, 255+0) = (153,204,255), using integer division.
      Color sbc = highlightTable.getSelectionBackground();
      highlightColor = new Color(sbc.getRed() + (255 - sbc.getRed()) / 2,
                                 sbc.getGreen() + (255 - sbc.getGreen()) / 2,
                                 sbc.getBlue() + (255 - sbc.getBlue()) / 2);
    }
    jHeadTable = headTable;
    jHighlightTable = highlightTable;
    mHighlightColor = highlightColor;
    // This is only the initial capacity. The list stays empty until updateHighlighting fills it.
    mHighlightList = new ArrayList<Boolean>(highlightTable.getRowCount());
    // Renderers are wrapped before the first fill, so the first repaint already shows
    // highlighting.
    setRenderer();
    jHeadTable.getSelectionModel().addListSelectionListener(this);
    jHeadTable.getModel().addTableModelListener(this);
    // A change in either model can change which rows match, so both models are observed.
    jHighlightTable.getModel().addTableModelListener(this);
    updateHighlighting();
  }


  /**
   * Fill the list with the highlighting information.
   *
   * @param headTable
   *        The head table. Can be used to get the row selection.
   *
   * @param highlightTable
   *        The table to highlight.
   *
   * @param highlightList
   *        The list of boolean to fill.
   */
  protected abstract void fillHighlightList(JTable headTable, JTable highlightTable, List<Boolean> highlightList);


  /* (non-Javadoc)
   * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
   */
  public void valueChanged(ListSelectionEvent e) {
    updateHighlighting();
  }


  /* (non-Javadoc)
   * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
   */
  public void tableChanged(TableModelEvent e) {
    // Note that the global method to recreate the model does
    // not send such events. Therefore, setModel() is not
    // detectable here.
    updateHighlighting();
  }


  /**
   * Update the list with the highlighting state.
   */
  private void updateHighlighting() {
    // Clearing first gives the subclass an empty list whose indexes match the rows of the
    // highlight table.
    mHighlightList.clear();
    fillHighlightList(jHeadTable, jHighlightTable, mHighlightList);
    // All rows are repainted, because any row's highlight may have changed.
    jHighlightTable.revalidate();
    jHighlightTable.repaint();
  }


  /**
   * Apply the renderer to the highlight table.
   */
  private void setRenderer() {
    // Apply renderer on columns.
    for (int i = jHighlightTable.getColumnModel().getColumnCount() - 1; i >= 0; i--) {
      TableColumn tc = jHighlightTable.getColumnModel().getColumn(i);
      TableCellRenderer r = tc.getCellRenderer();
      // Columns without their own renderer use the class default renderer, which the second loop
      // wraps.
      if (r != null) {
        tc.setCellRenderer(new TableCellRendererDecorator(r));
      }
    }

    // Apply renderer on classes.
    for (int i = jHighlightTable.getModel().getColumnCount() - 1; i >= 0; i--) {
      Class<?> klasse = jHighlightTable.getModel().getColumnClass(i);
      TableCellRenderer r = jHighlightTable.getDefaultRenderer(klasse);
      // Several columns can share a class. The check keeps a default renderer from being wrapped
      // twice.
      if (!(r instanceof TableCellRendererDecorator)) {
        jHighlightTable.setDefaultRenderer(klasse, new TableCellRendererDecorator(r));
      }
    }
  }

  /**
   * Remove the renderer from the highlight table.
   */
  private void unsetRenderer() {
    // Remove renderer from columns.
    for (int i = jHighlightTable.getColumnModel().getColumnCount() - 1; i >= 0; i--) {
      TableColumn tc = jHighlightTable.getColumnModel().getColumn(i);
      TableCellRenderer r = tc.getCellRenderer();
      // Only this class's decorators are unwrapped; other renderers are left as they are.
      if (r instanceof TableCellRendererDecorator) {
        tc.setCellRenderer(((TableCellRendererDecorator)r).getDelegate());
      }
    }

    // Remove renderer from classes.
    for (int i = jHighlightTable.getModel().getColumnCount() - 1; i >= 0; i--) {
      Class<?> klasse = jHighlightTable.getModel().getColumnClass(i);
      TableCellRenderer r = jHighlightTable.getDefaultRenderer(klasse);
      if (r instanceof TableCellRendererDecorator) {
        jHighlightTable.setDefaultRenderer(klasse, ((TableCellRendererDecorator)r).getDelegate());
      }
    }
  }


  /**
   * Dispose this instance. No method can be used afterwards.
   */
  public void dispose() {
    // Renderers are restored before the fields are set to null, because unsetRenderer needs
    // jHighlightTable. Afterwards any method call fails on the null fields.
    unsetRenderer();
    jHeadTable.getSelectionModel().removeListSelectionListener(this);
    jHeadTable.getModel().removeTableModelListener(this);
    jHighlightTable.getModel().removeTableModelListener(this);
    jHeadTable = null;
    jHighlightTable = null;
    mHighlightColor = null;
    mHighlightList.clear();
    mHighlightList = null;
  }
}
