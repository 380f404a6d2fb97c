package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.model.partitionsets.icons.IconCache;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * This panel contains a table which shows a list of checkboxes and their labels. The user can set the selection of the shown checkboxes to
 * none, all or toggle the state each checkbox.
 */
public class CheckboxSelectionPanel extends JPanel
{

  private static final long     serialVersionUID   = 930655678415427222L;

  private static final String   COPYRIGHT          = new String(
                                                       "Licensed Materials - Property of Example Vendor\n"
                                                       + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
                                                       + "(C) Copyright Example Vendor 1985, 2009.\n");

  /**
   * Second-level persistence key under the caller's key for the stored column widths.
   */
  private static final String   PERS_KEY_COL_WD    = "columnWidths";

  private JPanel                buttonPanel;
  private JPanel                tablePanel;
  private JTable                table;
  private JButton               selectAllButton;
  private JButton               selectNoneButton;
  private JButton               invertSelectionButton;
  private CheckboxSelectionTableModel        tableModel;
  private CheckboxSelectionTableCellRenderer tableRenderer;



  /**
   * Constructs a new instance.
   */
  public CheckboxSelectionPanel(CheckboxSelectionTableModel selTableModel, CheckboxSelectionTableCellRenderer selTableRenderer)
  {
    super();
    this.tableModel = selTableModel;
    this.tableRenderer = selTableRenderer;

    // init() builds children through lazy getters that read tableModel and tableRenderer, so both
    // must be assigned first.
    init();

  }



  /**
   * Adds a listener that receives events as the selection of the shown objects changes. The event returned on calling the listener's
   * <code>valueChanged()</code> method identifies the type of selection chosen, the actual selected objects are not transmitted with the
   * event.
   * 
   * @param listener
   *          ListSelectionListener
   */
  public void addListSelectionListener(ListSelectionListener listener)
  {
    // Listeners are registered on the checkbox model, not on the JTable's row selection.
    this.tableModel.addListSelectionListener(listener);
  }



  /**
   * Removes the given listener.
   * 
   * @param listener
   *          ListSelectionListener
   */
  public void removeListSelectionListener(ListSelectionListener listener)
  {
    this.tableModel.removeListSelectionListener(listener);
  }



  /**
   * 
   * Initializes this panel
   * 
   */
  private void init()
  {
    setLayout(new BorderLayout());
    // PAGE_START keeps the buttons above the table in both left-to-right and right-to-left
    // orientation.
    add(getButtonPanel(), BorderLayout.PAGE_START);
    add(getTablePanel(), BorderLayout.CENTER);
  }



  /**
   * returns the button panel containing the 3 buttons.
   * 
   */
  protected JPanel getButtonPanel()
  {
    // Built once, so the action listeners are never added twice on repeated calls.
    if (this.buttonPanel == null)
    {
      this.buttonPanel = new JPanel();
      // LEADING follows component orientation; the gaps are 5 px horizontal and 0 px vertical.
      this.buttonPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 0));

      JButton allButton = getSelectAllButton();
      allButton.addActionListener(new SelectionAction(SelectionMode.ALL));

      JButton noneButton = getSelectNoneButton();
      noneButton.addActionListener(new SelectionAction(SelectionMode.NONE));

      JButton invertButton = getInvertSelectionButton();
      invertButton.addActionListener(new SelectionAction(SelectionMode.INVERT));

      this.buttonPanel.add(allButton);
      this.buttonPanel.add(noneButton);
      this.buttonPanel.add(invertButton);
    }
    return this.buttonPanel;
  }



  private JPanel getTablePanel()
  {
    if (tablePanel == null)
    {
      // create the table panel
      this.tablePanel = new JPanel();
      this.tablePanel.setLayout(new BorderLayout());
      // The scroll pane also shows the table header.
      JScrollPane sp = new JScrollPane(getTable());
      this.tablePanel.add(sp, BorderLayout.CENTER);
    }

    return this.tablePanel;
  }



  private JButton createButton(Icon icon, String accText)
  {
    JButton button = new JButton(icon);
    button.getAccessibleContext().setAccessibleName(accText);
    button.setToolTipText(accText);
    // An empty border and no content fill leave only the icon visible.
    button.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    button.setContentAreaFilled(false);
    // 8 px are added around the icon, e.g. a 16x16 icon gives a 24x24 button.
    Dimension dim = new Dimension(icon.getIconWidth() + 8, icon.getIconHeight() + 8);
    button.setPreferredSize(dim);

    AccessibilityHelper.addFocusBorderFocusAdapter(button);

    return button;
  }



  /**
   * returns the 'select all' button
   */
  private JButton getSelectAllButton()
  {
    if (this.selectAllButton == null)
    {
      this.selectAllButton = createButton(IconCache.getIconCache().getIcon(IconCache.IconKey.SELECT_ALL),
                                          NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_TOOLTIP_SELECT_ALL")); //$NON-NLS-1$
    }
    return this.selectAllButton;
  }



  /**
   * returns the 'select none' button
   */
  private JButton getSelectNoneButton()
  {
    if (this.selectNoneButton == null)
    {
      this.selectNoneButton = createButton(IconCache.getIconCache().getIcon(IconCache.IconKey.DESELECT_ALL),
                                           NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_TOOLTIP_DESELECT_ALL")); //$NON-NLS-1$
    }
    return this.selectNoneButton;
  }



  /**
   * returns the 'invert' button
   */
  private JButton getInvertSelectionButton()
  {
    if (this.invertSelectionButton == null)
    {
      this.invertSelectionButton = createButton(IconCache.getIconCache().getIcon(IconCache.IconKey.INVERT_SEL),
                                                NLSManager.getInstance().getString("NEW_PART_SET_DIALOG_TOOLTIP_INVERT")); //$NON-NLS-1$      
    }
    return this.invertSelectionButton;
  }



  public JTable getTable()
  {
    if (this.table == null)
    {
      // The JTable sees rows through the sorting wrapper, not the checkbox model directly.
      DefaultSortedTableModel sortedTableModel = new DefaultSortedTableModel(this.tableModel);
      this.table = new SortedTable(sortedTableModel);
      this.table.setModel(sortedTableModel);
      this.table.setDefaultEditor(Object.class, this.tableRenderer);
      // The same object renders the checkbox column and the content columns and dispatches by
      // model column.
      this.table.setDefaultRenderer(Object.class, this.tableRenderer);
      this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Model column 0 is the checkbox column, mapped to its view position in case it was moved;
      // equal min and max widths fix it at 30 px.
      this.table.getColumnModel().getColumn(this.table.convertColumnIndexToView(0)).setMaxWidth(30);
      this.table.getColumnModel().getColumn(this.table.convertColumnIndexToView(0)).setMinWidth(30);
    }
    return this.table;
  }



  /**
   * Disabling a Swing container does not disable its children, so the table and buttons are set
   * explicitly.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    getTable().setEnabled(enabled);
    getSelectAllButton().setEnabled(enabled);
    getSelectNoneButton().setEnabled(enabled);
    getInvertSelectionButton().setEnabled(enabled);
  }



  /**
   * Sets the selection mode. The button panel for select all, none, invert is only shown for
   * {@link ListSelectionModel#MULTIPLE_INTERVAL_SELECTION}.
   * 
   * @param selectionMode
   */
  public final void setSelectionMode(int selectionMode)
  {
    tableModel.setSelectionMode(selectionMode);
    // The select-all, none and invert buttons are shown only for MULTIPLE_INTERVAL_SELECTION.
    setButtonPanelVisible(selectionMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }



  /**
   * Sets if the button panel for select all none, invert will show.
   * 
   * @param visible
   */
  public final void setButtonPanelVisible(boolean visible)
  {
    getButtonPanel().setVisible(visible);
  }



  /**
   * Stores the current column widths under the given key.
   * 
   * @param key
   *          The key for persistence.
   */
  public final void storeTableSettings(String key)
  {
    JTable t = getTable();
    // Widths are stored by view position in the column model, not by model index, and restored the
    // same way.
    Integer[] wd = new Integer[t.getColumnModel().getColumnCount()];
    for (int i = 0; i < wd.length; i++)
    {
      wd[i] = t.getColumnModel().getColumn(i).getWidth();
    }
    PersistenceHandler.setPersistentObject(key, PERS_KEY_COL_WD, wd);
  }



  /**
   * Restores the column widths stored under the given key.
   * 
   * @param key
   *          they key for persistence.
   */
  public final void restoreTableSettings(String key)
  {
    final Integer[] wd = PersistenceHandler.getPersistentObjectSafely(key, PERS_KEY_COL_WD, Integer[].class);
    if (wd != null)
    {
      final JTable t = getTable();
      final int colCount = t.getColumnModel().getColumnCount();
      // If the column count changed, only the common prefix is applied: 3 stored widths and 2
      // columns set 2.
      for (int i = 0; i < wd.length && i < colCount; i++)
      {
        // The preferred width is set because the actual width follows the table's resize mode;
        // TableColumn clamps it to the min and max, so column 0 stays 30 px.
        t.getColumnModel().getColumn(i).setPreferredWidth(wd[i].intValue());
      }
    }
  }

  // -----------------------------------------------------------------------------------------------
  // --- Inner classes
  // -----------------------------------------------------------------------------------------------
  private class SelectionAction extends AbstractAction
  {
    private static final long serialVersionUID = -5124219397004445820L;

    private SelectionMode     mode;


    private SelectionAction(SelectionMode selMode)
    {
      super();
      this.mode = selMode;
    }



    public void actionPerformed(ActionEvent e)
    {
      // The mode is applied to the checkbox model, and the JTable row selection is not touched.
      tableModel.setSelection(this.mode);
    }

  }



}
