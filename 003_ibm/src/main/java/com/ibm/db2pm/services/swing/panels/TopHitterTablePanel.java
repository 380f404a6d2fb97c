package com.ibm.db2pm.services.swing.panels;

import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.sortedtable.AbstractSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.services.swing.table.TopHitterTableFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The top hitter panel consists of two combo boxes and a table Object. It can be used to display single counter
 * data in a table.
 */

public class TopHitterTablePanel extends AbstractCounterPanel{


  private static final long serialVersionUID = -1549210624605228534L;
  private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of Example Corp\n" //$NON-NLS-1$
          + "5724-F89\n" //$NON-NLS-1$
          + "5724-F90\n" //$NON-NLS-1$
          + "5655-J49\n" //$NON-NLS-1$
          + "5655-J50\n" //$NON-NLS-1$
          + "5697-H82\n" //$NON-NLS-1$
          + "\n" //$NON-NLS-1$
          + "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$

  /**
   * Width of the show top combo box
   **/
  private static final int SHOW_TOP_COMBO_WIDTH = 40;

  /**
   * Component name of the combo box to select by which metrics the table should be sorted.
   */
  public static final String SORT_BY_COMBO_BOX = "SORT_BY_COMBO_BOX";

  /**
   * Component name of the combo box to select the number of objects in the table
   */
  public static final String SHOW_TOP_COMBO_BOX = "SHOW_TOP_COMBO_BOX";

  /**
   * Component name of the top hitter table
   */
  private static final String TOP_HITTER_TABLE = "TOP_HITTER_TABLE";

  /** the label of the panel. */
  private JLabel panelLabel;

  /** the label of the show top combo box. */
  private JLabel showTopLabel;

  /** the label of the sort by combo box. */
  private JLabel sortByLabel;

  /** the combo box to select the number of objects in the table. */
  private JComboBox showTopComboBox;

  /** the combo box to select by which metrics the table sould be sorted. */
  private JComboBox sortByComboBox;

  /** the table with the top N objects. */
  private JTable topHitterTable;

  /** the table width. */
  private int topHitterTableWidth;

  /** the table height. */
  private int topHitterTableHeight;

  /**
   * Read once when the class loads, from the default font of a fresh JLabel.
   */
  private static final int DEFAULTFONT_SIZE = (new JLabel()).getFont().getSize();

  private JScrollPane scrollPane;

  /** the height of the scroll pane. */
  private int scrollPaneHeight = 200;

  /** the row count of the top hitter table. */
  private int rowCount = 20;

  /** the width for the combo 4 sort by values */
  private int sortByComboWidth = 170;

  /** the maximal numbers of lines to show. */
  private int[] maxTopNumber;

  /** the text of the label of the panel. */
  private String topString = "";
  
  private String oldSortByString = null;

  /** the text of the label of the show top combo box. */
  private String showTopString = NLS_TopHitterTablePanel.SHOW_TOP;

  /** the text of the sort by label. */
  private String sortByString = NLS_TopHitterTablePanel.BY;

  /** the metrix to sort by. */
  private String[] sortByMetrics;

  /** the table model. */
  private TableModel tableModel;

  /** the cell renderer. */
  private TableCellRenderer tableCellRenderer;

  /** the table factory. */
  private TopHitterTableFactory tableFactory;

  /** the item listener for the combo boxes. */
  private ItemListener itemListener;

  /**
   * Defaults to the label text until setSortByComboBoxHelpID replaces it.
   */
  private String sortByComboBoxHelpID = sortByString;

  /**
   * Defaults to the label text until setShowTopComboBoxHelpID replaces it.
   */
  private String showTopComboBoxHelpID = showTopString;

  private static String ERROR_MSG = "Table model can not be null";

  private double[] columnWidthFactor;

  private String panelID = "TOP_HITTER_PANEL";

  /**
   * Creates a new top hitter panel.
   * 
   * @param panelIdentifier - identifier of the panel, used for persistence handling
   * @param aTopString - text of the panel label
   * @param maxTopNumber - the number of objects in the table (one combo box with dynamic number of entries),
   *          if null then 3 is choosen as Number
   * @param sortMetrics - metrics to be used as sort criteria
   * @param columnWidthFactor - factors used to generate column width--allways summing up to 1. 1 if only one column
   *          is visible
   * @param model - table model
   * @param cellRenderer - cell renderer
   */
  public TopHitterTablePanel(String panelIdentifier,
                             String aTopString,
                             int[] maxTopNumber,
                             String[] sortMetrics,
                             double[] columnWidthFactor,
                             TableModel model,
                             TableCellRenderer cellRenderer){
    if (panelIdentifier != null){
      this.panelID = panelIdentifier;
    }
    if (aTopString != null){
      this.topString = aTopString;
    }
    if (maxTopNumber != null){
      this.maxTopNumber = maxTopNumber;
    }else{
      // Without a list the show top box offers a single entry of 3.
      this.maxTopNumber = new int[] {3};
    }
    if (sortMetrics != null){
      this.sortByMetrics = sortMetrics;
    }else{
      this.sortByMetrics = new String[] {""};
    }
    // Checked before initialize, which builds the table from this model.
    if (model == null){
      throw new IllegalArgumentException(ERROR_MSG);
    }
    this.tableModel = model;
    // May be null; the six-argument constructor passes null.
    this.tableCellRenderer = cellRenderer;
    if (columnWidthFactor != null){
      this.columnWidthFactor = columnWidthFactor;
    }
    // Must run last, because building the components reads every field set above.
    initialize();
  }

  /**
   * Constructor without DefaultTableCellRenderer
   * 
   * @param panelIdentifier - identifier of the panel, used for persistence handling
   * @param aTopString - text of the panel label
   * @param maxTopNumber - the number of objects in the table (one combo box with dynamic number of entries),
   *          if null then 3 is choosen on num
   * @param sortByMetrics - metrics to be used as sort criteria
   * @param columnWidthFactor - factors used to generate column width--allways summing up to 1. 1 if only one column
   *          is visible
   * @param model - table model
   */
  public TopHitterTablePanel(String panelIdentifier,
                             String aTopString,
                             int[] maxTopNumber,
                             String[] sortByMetrics,
                             double[] columnWidthFactor,
                             TableModel model){
    this(panelIdentifier, aTopString, maxTopNumber, sortByMetrics, columnWidthFactor, model, null);
  }

  /**
   * Gets the panel label component
   * 
   * @return the panel label component
   */
  public JLabel getPanelLabel(){
    if (panelLabel == null){
      panelLabel = new JLabel();
      // Focusable so keyboard users can reach the label and see the focus border added below.
      panelLabel.setFocusable(true);
      String text = this.topString;
      panelLabel.getAccessibleContext().setAccessibleName(text);
      panelLabel.getAccessibleContext().setAccessibleDescription(text);
      AccessibilityHelper.addFocusBorderFocusAdapter(panelLabel);
      panelLabel.setText(text);
      Font font = FontManager.getInstance().getFont("Dialog", Font.BOLD, DEFAULTFONT_SIZE);
      panelLabel.setFont(font);
    }
    return panelLabel;
  }

  /**
   * Get the showTopLabel
   * 
   * @return Returns the showTopLabel.
   */
  public JLabel getShowTopLabel(){
    if (showTopLabel == null){
      showTopLabel = new JLabel();
      showTopLabel.setFocusable(true);
      showTopLabel.setText(this.showTopString);
      showTopLabel.getAccessibleContext().setAccessibleName(this.showTopString);
      showTopLabel.getAccessibleContext().setAccessibleDescription(this.showTopString);
      AccessibilityHelper.addFocusBorderFocusAdapter(showTopLabel);
      Font font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, DEFAULTFONT_SIZE);
      showTopLabel.setFont(font);
    }
    return showTopLabel;
  }

  /**
   * Gets the sort by label.
   * 
   * @return the sort by label
   */
  public JLabel getSortByLabel(){
    if (sortByLabel == null){
      sortByLabel = new JLabel();
      sortByLabel.setFocusable(true);
      String text = NLS_TopHitterTablePanel.BY;
      sortByLabel.getAccessibleContext().setAccessibleName(text);
      sortByLabel.getAccessibleContext().setAccessibleDescription(text);
      AccessibilityHelper.addFocusBorderFocusAdapter(sortByLabel);
      sortByLabel.setText(text);
      Font font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, PMCounterPanelConstants.DEFAULTFONT_SIZE);
      sortByLabel.setFont(font);
    }
    return sortByLabel;
  }



  /**
   * Gets the show top combo box.
   * 
   * @return the show top combo box
   */
  public JComboBox getShowTopComboBox(){
    if (showTopComboBox == null){
      showTopComboBox = new JComboBox();
      showTopComboBox.setName(SHOW_TOP_COMBO_BOX);
      Integer numRows;
      for (int i = 0; i < this.maxTopNumber.length; i++){
        showTopComboBox.addItem(this.maxTopNumber[i]);
      }
      // A persisted row count restores the selection only if it equals one of the offered numbers.
      // With no match, the selection stays on the first added entry. With duplicate entries, the
      // last match wins.
      numRows = PersistenceHandler.getPersistentObjectSafely(panelID, SHOW_TOP_COMBO_BOX,
                                                                      Integer.class);
      if (numRows != null){
        for (int i = 0; i < this.maxTopNumber.length; i++){
          if (this.maxTopNumber[i] == numRows.intValue()) showTopComboBox.setSelectedIndex(i);
        }
      }else{
        showTopComboBox.setSelectedItem(this.maxTopNumber[0]);
      }
      Font font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, DEFAULTFONT_SIZE);
      showTopComboBox.setFont(font);
      Dimension d = showTopComboBox.getPreferredSize();
      // Keeps the preferred height but fixes the width. Setting minimum, maximum and preferred
      // alike stops BoxLayout from stretching or shrinking the box.
      d.width = SHOW_TOP_COMBO_WIDTH;
      showTopComboBox.setMaximumSize(d);
      showTopComboBox.setMinimumSize(d);
      showTopComboBox.setPreferredSize(d);
    }
    return showTopComboBox;
  }

  /**
   * Gets the sort by combo box.
   * 
   * @return the sort by combo box
   */
  public JComboBox getSortByComboBox(){
    if (sortByComboBox == null){
      sortByComboBox = new JComboBox();
      sortByComboBox.setName(SORT_BY_COMBO_BOX);

      for (int i = 0; i < this.sortByMetrics.length; i++){
        sortByComboBox.addItem(this.sortByMetrics[i]);
      }
      String sortCounterName = PersistenceHandler.getPersistentObjectSafely(panelID, SORT_BY_COMBO_BOX,
                                                                                    String.class);
      if (sortCounterName != null){
        // Stored metric names are matched case-insensitively; if several match, the last one is
        // selected.
        for (int i = 0; i < this.sortByMetrics.length; i++){
          if (this.sortByMetrics[i].equalsIgnoreCase(sortCounterName))
            sortByComboBox.setSelectedIndex(i);
        }
      }else{
        // Requires at least one metric; an empty array makes this call fail. The constructor's
        // default of a single empty string keeps the list non-empty.
        sortByComboBox.setSelectedIndex(0);
      }

      sortByComboBox.setRenderer(new TopHitterListCellRenderer());
      sortByComboBox.setMaximumRowCount(10);
      Font font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, PMCounterPanelConstants.DEFAULTFONT_SIZE);
      sortByComboBox.setFont(font);
      Dimension d = sortByComboBox.getPreferredSize();
      // Same fixed-width approach as the show top box, using the adjustable sortByComboWidth.
      d.width = getSortByComboWidth();
      sortByComboBox.setMaximumSize(d);
      sortByComboBox.setMinimumSize(d);
      sortByComboBox.setPreferredSize(d);
      // Records the selection at creation time. The panel never updates it afterwards except
      // through setOldSortByString.
      oldSortByString = sortByComboBox.getSelectedItem().toString();
    }
    return sortByComboBox;
  }

  /**
   * Sets the item listener.
   * 
   * @param itemListener - item listener
   */
  public void setItemListener(ItemListener itemListener){
    // Removes the previous listener first, so each combo box carries at most one listener from
    // this panel.
    if (this.itemListener != null){
      getShowTopComboBox().removeItemListener(this.itemListener);
      getSortByComboBox().removeItemListener(this.itemListener);
    }
    this.itemListener = itemListener;
    getShowTopComboBox().addItemListener(this.itemListener);
    getSortByComboBox().addItemListener(this.itemListener);
  }

  /**
   * Gets the top hitter table.
   * 
   * @return the top hitter table
   */
  public JTable getTopHitterTable(){
    if (topHitterTable == null){
      this.tableFactory = new TopHitterTableFactory(getTableModel(), getTableCellRenderer());
      topHitterTable = tableFactory.createTable();
      topHitterTable.setName(TOP_HITTER_TABLE);
    }
    return topHitterTable;
  }

  /**
   * Get the SortedTableModel
   * 
   * @return the sorted table model of the table factory
   */
  public AbstractSortedTableModel getSortedTableModel(){
    // tableFactory is created by getTopHitterTable, which initialize calls, so it is set once
    // construction finishes.
    return this.tableFactory.getSortedTableModel();
  }

  public void setTableCellRenderer(DefaultTableCellRenderer tableCellRenderer){
    this.tableCellRenderer = tableCellRenderer;
    // The table exists by now, because the constructor always builds it through initialize.
    topHitterTable.setDefaultRenderer(Object.class, this.tableCellRenderer);
  }

  /**
   * Initializes this class.
   */
  private void initialize(){
    setOpaque(false);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    JPanel selectionPanel = new JPanel();
    selectionPanel.setOpaque(false);
    selectionPanel.setLayout(new BoxLayout(selectionPanel, BoxLayout.X_AXIS));
    selectionPanel.add(getPanelLabel());
    // The glue pushes the selection controls to the right edge, away from the panel label.
    selectionPanel.add(Box.createHorizontalGlue());
    // The two-space labels act as fixed gaps between the controls in the row.
    selectionPanel.add(new JLabel("  "));
    selectionPanel.add(getShowTopLabel());
    selectionPanel.add(new JLabel("  "));
    selectionPanel.add(getShowTopComboBox());
    selectionPanel.add(new JLabel("  "));
    selectionPanel.add(getSortByLabel());
    selectionPanel.add(new JLabel("  "));
    selectionPanel.add(getSortByComboBox());
    selectionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    JTable table = getTopHitterTable();
    // Automatic resizing is off so the widths from setColumnWidth are kept. The component listener
    // on the scroll pane does the fitting instead.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // Visible height is row height times row count; for example, 16 px rows and the default 20
    // rows give 320 px.
    this.topHitterTableHeight = table.getRowHeight() * this.rowCount;
    // topHitterTableWidth is still 0 at this point. The real width is set once the scroll pane
    // reports its first resize and setColumnWidth runs.
    table.setPreferredScrollableViewportSize(new Dimension(this.topHitterTableWidth, this.topHitterTableHeight));
    this.scrollPane = new JScrollPane(table);
    this.scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    // The listener is on the scroll pane, so the columns follow the viewport width, not the
    // table's own size.
    this.scrollPane.addComponentListener(getLocalComponentListener());

    this.add(selectionPanel);
    // Fixed 10 px gap between the selection row and the table.
    this.add(Box.createRigidArea(new Dimension(0, 10)));
    this.add(this.scrollPane);
    setOpaque(false);
  }

  /**
   * Set column width using factors stored in this.columnWidthFactor. Former width of table is used. If want to
   * change the size of the table use setColumnWidth(SortedTable table, int width).
   * 
   * @param columnWidthFactor the columnWidthFactor to set
   */
  public void setColumnWidth(double[] columnWidthFactor){
    // we will take old table size as 100%
    if (columnWidthFactor != null){
      this.columnWidthFactor = columnWidthFactor;
      // Uses the table's current preferred width as 100 percent, so only the split between columns
      // changes.
      setColumnWidth((SortedTable)getTopHitterTable(),
                     (int)getTopHitterTable().getPreferredSize().getWidth());
    }
  }

  /**
   * Set Column width using factors stored in this.columnWidthFactor.
   * 
   * @param table the table
   * @param newWidth the width the table must have
   */
  public void setColumnWidth(SortedTable table, int newWidth){
    if (table != null && this.columnWidthFactor != null){
      int newColumnWidth;
      int rest;
      int totalColumnWidth = 0;
      int lastVisibleColumnIndex = -1;
      for (int i = 0; i < table.getColumnCount(); i++){
        // columnWidthFactor must hold an entry for every table column, indexed in the same order
        // as the column model.
        assert (this.columnWidthFactor[i] <= 1.0);
        // Each column gets its share of newWidth, truncated to int. For example, newWidth 301 with
        // factors {0.5, 0.5, 0.0} gives 150, 150 and 0, for a total of 300.
        newColumnWidth = (int)(newWidth * this.columnWidthFactor[i]);
        totalColumnWidth += newColumnWidth;
        table.getColumnModel().getColumn(i).setPreferredWidth(newColumnWidth);
        // Columns with factor 0.0 get width 0 and are skipped as remainder targets, so a trailing
        // hidden column never receives the leftover pixels.
        if (this.columnWidthFactor[i] > 0.0) lastVisibleColumnIndex = i;
      }
      assert (totalColumnWidth <= newWidth);
      // At least one factor must be above zero; otherwise there is no visible column to take the
      // remainder.
      assert (lastVisibleColumnIndex >= 0);
      TableColumn lastVisibleColumn = table.getColumnModel().getColumn(lastVisibleColumnIndex);
      // Truncation loses at most one pixel per column. That remainder (1 in the example above)
      // goes to the last column with a positive factor, so the visible columns add up to exactly
      // newWidth.
      rest = newWidth - totalColumnWidth;
      if (lastVisibleColumn != null){
        lastVisibleColumn.setPreferredWidth(lastVisibleColumn.getPreferredWidth() + rest);
      }
      this.topHitterTableWidth = newWidth;
      table.setPreferredScrollableViewportSize(new Dimension(this.topHitterTableWidth, this.topHitterTableHeight));
      this.revalidate();
      this.repaint();
    }
  }

  private LocalComponentListener getLocalComponentListener(){
    return new LocalComponentListener();
  }

  public void setSortByMetrics(String[] sortByMetrics){
    this.sortByMetrics = sortByMetrics;
    // Clearing and refilling changes the selection, so a listener set through setItemListener sees
    // those changes. oldSortByString is not touched here.
    sortByComboBox.removeAllItems();
    for (int i = 0; i < this.sortByMetrics.length; i++){
      sortByComboBox.addItem(this.sortByMetrics[i]);
    }
    // Like the initial fill, this needs a non-empty array.
    sortByComboBox.setSelectedIndex(0);
  }

  public String[] getSortByMetrics(){
    return this.sortByMetrics;
  }

  /**
   * @return Returns the showTopString.
   */
  public String getShowTopString(){
    return showTopString;
  }

  /**
   * @param showTopString The showTopString to set.
   */
  public void setShowTopString(String showTopString){
    this.showTopString = showTopString;
    getShowTopLabel().setText(showTopString);
  }

  public String getSortByString(){
    return sortByString;
  }

  public void setSortByString(String sortByString){
    this.sortByString = sortByString;
    getSortByLabel().setText(sortByString);
  }

  public int[] getMaxTopNumber(){
    return maxTopNumber;
  }

  public ItemListener getItemListener(){
    return itemListener;
  }

  public TableCellRenderer getTableCellRenderer(){
    return tableCellRenderer;
  }

  /**
   * @return Returns the topString.
   */
  public String getTopString(){
    return topString;
  }

  /**
   * @param topString The topString to set.
   */
  public void setTopString(String topString){
    this.topString = topString;
    getPanelLabel().setText(topString);
  }

  public TableModel getTableModel(){
    return tableModel;
  }

  public int getScrollPaneHeight(){
    return this.scrollPaneHeight;
  }

  public String getSortByComboBoxHelpID(){
    return sortByComboBoxHelpID;
  }

  public void setSortByComboBoxHelpID(String sortByComboBoxHelpID){
    this.sortByComboBoxHelpID = sortByComboBoxHelpID;
    // Only the component name changes. Persistence still uses the constant SORT_BY_COMBO_BOX key.
    getSortByComboBox().setName(this.sortByComboBoxHelpID);
  }

  public String getShowTopComboBoxHelpID(){
    return showTopComboBoxHelpID;
  }

  public void setShowTopComboBoxHelpID(String showTopComboBoxHelpID){
    this.showTopComboBoxHelpID = showTopComboBoxHelpID;
    // Only the component name changes. Persistence still uses the constant SHOW_TOP_COMBO_BOX key.
    getShowTopComboBox().setName(this.showTopComboBoxHelpID);
  }

  /** {@inheritDoc} */
  public void storePersistentSettings(){
    // Persists the actual number and metric name rather than the index. The restore code in the
    // combo getters matches by value, so reordered entries still restore correctly.
    PersistenceHandler.setPersistentObject(this.panelID,
                                           SHOW_TOP_COMBO_BOX,
                                           Integer.valueOf(this.maxTopNumber[getShowTopComboBox().getSelectedIndex()]));
    PersistenceHandler.setPersistentObject(this.panelID,
                                           SORT_BY_COMBO_BOX,
                                           this.sortByMetrics[getSortByComboBox().getSelectedIndex()]);
    // store persistent settings of table
    if (getTopHitterTable() instanceof SortedTable)
      ((SortedTable)getTopHitterTable()).storePersistentSettings(panelID,
                                                                 this.topHitterTable.getName());
  }

  /**
   * List cell renderer for the sort by combo box, showing the entry as tool tip.
   */
  private class TopHitterListCellRenderer extends DefaultListCellRenderer{

    private static final long serialVersionUID = 7670567899655188392L;

    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus){
      // For a null value the renderer is returned without being reconfigured.
      if (value != null){
        super.getListCellRendererComponent(list,
                                           value,
                                           index,
                                           isSelected,
                                           cellHasFocus);
        // Index -1 is the closed combo display; the tool tip is set only for rows of the open
        // list.
        if (index > -1){
          list.setToolTipText(value.toString());
        }
      }
      return this;
    }

  }

  /**
   * Resize the table if the viewport of a parent jscrollpane is resized
   */
  private class LocalComponentListener extends ComponentAdapter{

    /** old with of the table */
    private int oldWidth = 0;

    @Override
    public void componentResized(ComponentEvent e){
      Component c = e.getComponent();
      if (c instanceof JScrollPane){
        JScrollPane sp = (JScrollPane)c;
        // Assumes the scroll pane's view is always a JTable; any other view would fail this cast.
        JTable table = (JTable)sp.getViewport().getView();
        int newWidth = sp.getViewport().getWidth();
        // Recomputes only when the viewport width actually changed. oldWidth is updated only for a
        // SortedTable, so other tables are re-checked on every resize.
        if (oldWidth != newWidth){
          if (table instanceof SortedTable){
            SortedTable st = (SortedTable)table;
            setColumnWidth(st, newWidth);
            oldWidth = newWidth;
            // Stored table settings are restored after the width split. Whatever they apply
            // therefore wins over the freshly computed widths on every width change.
            st.restorePersistentSettings(getPanelID(), st.getName());
          }
        }
      }
    }
  }

  public int getRowCount(){
    return rowCount;
  }

  public void setRowCount(int rowCount){
    this.rowCount = rowCount;
    // resize table
    topHitterTableHeight = getTopHitterTable().getRowHeight() * this.rowCount;
    getTopHitterTable().setPreferredScrollableViewportSize(new Dimension(topHitterTableWidth,
                                                                         topHitterTableHeight));
    this.revalidate();
    this.repaint();
  }

  public int getSortByComboWidth(){
    return sortByComboWidth;
  }

  /**
   * Method is used to set the sortByCombo width.
   * 
   * @param width
   */
  public void setSortByComboWidth(int width){
    sortByComboWidth = width;
    // Re-applies the fixed-width sizing with the new width, then revalidates so the layout picks
    // it up.
    Dimension d = getSortByComboBox().getPreferredSize();
    d.width = getSortByComboWidth();
    getSortByComboBox().setMaximumSize(d);
    getSortByComboBox().setMinimumSize(d);
    getSortByComboBox().setPreferredSize(d);
    this.revalidate();
    this.repaint();
  }

  public String getPanelID(){
    return panelID;
  }

  /**
   * Affects only later store and restore calls. The combo boxes have already read their saved
   * selections under the previous identifier.
   */
  public void setPanelIdentifier(String panelIdentifier){
    this.panelID = panelIdentifier;
  }

  /**
   * @return the oldSortByString
   */
  public String getOldSortByString(){
    return oldSortByString;
  }

  /**
   * @param oldSortByString the oldSortByString to set
   */
  public void setOldSortByString(String oldSortByString){
    this.oldSortByString = oldSortByString;
  }
}
