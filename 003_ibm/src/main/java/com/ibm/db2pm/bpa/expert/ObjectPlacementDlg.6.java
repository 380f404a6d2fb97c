package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public final class ObjectPlacementDlg extends JDialog
                                      implements ResultDispatcher, KeyListener {

  private ObjectPlacementGUIElements gui                    = null;
  private HashMap                    hashMapObjectNameToObjectRecord = null;
  private HashMap                    hashMapObjectNameToBPValid = null;
  private boolean                    validInstance          = false;
  private BpaParser                  parser                 = null;

  private TableModelListener         reorganizePlacementTableModelListener = null;

  private Root                       xmlRoot                = null;

  private File                       desiredPattern         = null;
  private Vector                     allRules               = null;
  private String                     subSystem              = null;

  /**
   * These stay null until initBufferPoolDataInfo finds a non-NaN sum.
   */
  Double                             originalVirtualPoolSize = null;
  Double                             originalHiperPoolSize  = null;

  /**
   * -1 until an invalid buffer pool row is recorded.
   */
  int                                firstErrorRow          = -1;

  /** The table model of the table with the look up rules for the reorganize placement recommandations. */
  private SimpleTableModel modelPatternTable = null;

  /** The table, which displays the rules for the reorganize placement recommandations. */
  private JTable patternTable = null;

  /** The table model of the dialog, which displays the reorganize placement recommandations. */
  private SimpleTableModel modelReorganizePlacementTable = null;

  /** The table, which displays the reorganize placement recommandations. */
  private JTable reorganizePlacementTable = null;

  /** The TableColumns of the pattern table. */
  private TableColumn[] tableColumnsPattern = null;

  /** The TableColumns of the reorganze placement table. */
  private TableColumn[] tableColumnsReorganizePlacement = null;

  /** The columns of the pattern table. */
  private static final String[] COLUMN_IDENTIFIERS_PATTERN;

  /** The columns names of the pattern table. */
  private static final String[] COLUMN_XML_REFERENCES_PATTERN;

  /** Names of the columns of the table with the reorganize placement recommandations. */
  private String[] fillingReferencesForReorganizeTable = null;

  /** The string "false". */
  private static final String FALSE = "false";

  /**
   * True, if hiperpools are supported by DB2. Else false.
   */
  private boolean hiperpoolsSupportInDb2 = false;

  /** Returns the TableColumns of the pattern table. */
  private TableColumn[] getTableColumnsPattern() {
    // Built only once; later calls return the cached array.
    if (tableColumnsPattern == null) {
      tableColumnsPattern = new TableColumn[COLUMN_IDENTIFIERS_PATTERN.length];
      int i = 0;
      for (i = 0; i < COLUMN_IDENTIFIERS_PATTERN.length; i++) {
        try {
          // toString returns the header value so the column displays as its header text wherever
          // it is converted to a string.
          tableColumnsPattern[i] = new TableColumn() {
                    @Override
                    public String toString() {
                      return getHeaderValue().toString();
                    }
                  };
          // default columns width is 40
          tableColumnsPattern[i].setWidth(40);
          tableColumnsPattern[i].setHeaderValue(COLUMN_IDENTIFIERS_PATTERN[i].toString());
        } catch (java.lang.Throwable ivjExc) {
          handleException(ivjExc);
        }
      }
    }
    return tableColumnsPattern;
  }


  /**
   * Returns the TableColumns of reorganze placement table in the order given by the
   * table descriptor of the XML document.
   *
   * @return columns in the right order
   */
  private TableColumn[] getTableColumnsReorganizePlacement() {
    if (tableColumnsReorganizePlacement == null) {
      if (xmlRoot == null) {
        // The empty array is not cached, so a later call retries once xmlRoot is set.
        return new TableColumn[0];
      }
      ListIterator tableDescriptor = xmlRoot.getElementsByTagName("TableDescriptor");
      if (!tableDescriptor.hasNext()) {
        return new TableColumn[0];
      }
      Element startingPoint = (Element) tableDescriptor.next();

      // get all tables in the context of the tableDescriptor
      ListIterator tables = startingPoint.getElementsByTagName("Table");
      if (!tables.hasNext()) {
        return new TableColumn[0];
      }

      // iteration over all tables to determine the one with the id
      // "OBJECT-PLACEMENT-OBJECT-PANEL"
      Element table = null;
      String tableName = null;
      boolean found = false;

      ListIterator columns = null;
      Element column = null;
      String columnName = null;
      int columnCount = 0;

      String columnDefaultWidth = null;
      String columnFilling = null;

      // Only the first table whose id matches case-insensitively is used.
      while ((tables.hasNext()) && (!found)) {
        table = (Element) tables.next();
        tableName = table.getAttributeValue("id");
        if (tableName.equalsIgnoreCase("OBJECT-PLACEMENT-OBJECT-PANEL")) {
          // object-placement table is found
          found = true;

          // count number of columns
          columns = table.getElementsByTagName("ITEM");
          if (!columns.hasNext()) {
            return new TableColumn[0];
          }
          while (columns.hasNext()) {
            column = (Element) columns.next();
            columnCount++;
          }
          if (columnCount == 0) {
            return null;
          }

          // iteration over all columns(ITEMs) to fill tableColumnsReorganizePlacement
          int i = -1;
          int width = 0;
          tableColumnsReorganizePlacement = new TableColumn[columnCount];
          fillingReferencesForReorganizeTable = new String[columnCount];
          // The iterator is fetched again because counting the columns exhausted the first one.
          columns = table.getElementsByTagName("ITEM");
          while (columns.hasNext()) {
            column = (Element) columns.next();
            i++;
            tableColumnsReorganizePlacement[i] = new TableColumn() {
                      @Override
                      public String toString() {
                        return getHeaderValue().toString();
                      }
                    };

            // set column header
            columnName = column.getAttributeValue("headerValue");
            if (columnName != null) {
              tableColumnsReorganizePlacement[i].setHeaderValue(columnName);
            }

            // default column width
            columnDefaultWidth = column.getAttributeValue("defaultWidth");
            // A missing or non-numeric defaultWidth falls back to 50.
            width = 50; //default value
            if (columnDefaultWidth != null) {
              try {
                width = Integer.parseInt(columnDefaultWidth);
              } catch (NumberFormatException e) {
                // if this fails, default value will be used instead
              }
            }
            tableColumnsReorganizePlacement[i].setWidth(width);
            tableColumnsReorganizePlacement[i].setPreferredWidth(width);

            // the functional mapping (which value ends in which column) is expressed
            // in the column identifier, too.
            columnFilling = column.getAttributeValue("columnFilling");
            // Without columnFilling, the filling reference stays null and the column keeps its
            // default identifier.
            if (columnFilling != null) {
              fillingReferencesForReorganizeTable[i] = columnFilling;
              tableColumnsReorganizePlacement[i].setIdentifier(columnFilling);
            }
          }
        }
      }

      if ((!found) || (columnCount == 0)) {
        return new TableColumn[0]; // table couldn't be found in XML document
      }
    }
    return tableColumnsReorganizePlacement;
  }


  /**
   * Returns the pattern table, creating it on first use.
   * @return JTable
   */
  @SuppressWarnings("serial")
  private JTable getTablePattern() {
    if (patternTable == null) {
      try {
        int i = 0;

        if (tableColumnsPattern == null) {
          tableColumnsPattern = getTableColumnsPattern();
        }

        modelPatternTable = new SimpleTableModel() {
                  @Override
                  public boolean isCellEditable(int row, int col) {
                    if (col > 0 && col != 2)   // columns 0 and 2 are not editable
                      return true;
                    else
                      return false;
                  }
                };

        patternTable = new JTable(modelPatternTable);

        // NLS for screen reader
        patternTable.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(110));

        patternTable.getModel().addTableModelListener(new TableModelListener() {
                  public void tableChanged(TableModelEvent e) {
                    onTablePatternEditChanged(e);
                  }
                });

        patternTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        patternTable.setEnabled(true);
        patternTable.setName(NLSUtilities.toLowerCase("fields_pattern_file_edit")); // $NON-NLS-1$
        ((JScrollPane) gui.getJComponent(40)).setColumnHeaderView(patternTable.getTableHeader());

        // add all columns
        for (i = 0; i < tableColumnsPattern.length; i++) {
          patternTable.addColumn(tableColumnsPattern[i]);
        }

        patternTable.setAutoCreateColumnsFromModel(true);

        // remove all columns again
        for (i = 0; i < tableColumnsPattern.length; i++) {
          patternTable.removeColumn(tableColumnsPattern[i]);
        }

        // With automatic column creation on, setModel rebuilds the view columns from the model.
        // The custom pattern columns are therefore added again afterwards.
        patternTable.setModel(modelPatternTable);

        for (i = 0; i < tableColumnsPattern.length; i++) {
          patternTable.addColumn(tableColumnsPattern[i]);
        }

        // The pattern table is not sortable.
        modelPatternTable.setSortTable(null);
        modelPatternTable.setSortable(false);
        Object settings = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT", // $NON-NLS-1$
            "TABLESETTINGS-PAT"); //$NON-NLS-1$
        // Saved column settings are applied only if some were persisted earlier.
        if (settings != null) {
            modelPatternTable.setTableSettings(settings);
        }
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return patternTable;
  }


  /**
   * Returns the reorganize placement table, creating it on first use.
   * @return JTable
   */
  @SuppressWarnings("serial")
  private JTable getTableReorganizePlacement() {
    if (reorganizePlacementTable == null) {
      try {
        int i = 0;

        if (tableColumnsReorganizePlacement == null) {
          tableColumnsReorganizePlacement = getTableColumnsReorganizePlacement();
        }

        modelReorganizePlacementTable = new SimpleTableModel() {
                  @Override
                  public boolean isCellEditable(int row, int col) {
                    // Only the last column is editable.
                    if (col == fillingReferencesForReorganizeTable.length - 1) {
                      return true;
                    } else {
                      return false;
                    }
                  }
                };

        for (i = 0; i < tableColumnsReorganizePlacement.length; i++) {
          modelReorganizePlacementTable.addColumn(tableColumnsReorganizePlacement[i]);
        }

        reorganizePlacementTable = new JTable() {
                  @Override
                  public Component prepareRenderer(TableCellRenderer renderer, int rowIndex,
                                                   int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

                    // 1. get current new bp from current row
                    Object data = modelReorganizePlacementTable.getValueAt(rowIndex, 0);
                    Object page = modelReorganizePlacementTable.getValueAt(rowIndex, 2);

                    // The key suffix comes from column 2 with its last character dropped and
                    // divided by 4, so "32K" gives 32 / 4 = 8 and the key "NAME8". Column 2 must
                    // hold digits plus exactly one trailing character, or parseInt throws.
                    int pages = Integer.parseInt(page.toString().substring(0, page.toString().length() - 1)) / 4;

                    // 2. get current record
                    if (data == null) {
                      return c;
                    }
                    // This key must be built the same way as in onTableReorganizePlacementChanged.
                    // Otherwise no record or validity entry is found and the cell keeps its
                    // default colours.
                    Object objectProperties = hashMapObjectNameToObjectRecord.get(data.toString() +
                                                                                  pages);
                    if (objectProperties == null) {
                      return c;
                    }
                    if (!(objectProperties instanceof DB2Record)) {
                      return c;
                    }
                    DB2Record record = (DB2Record) objectProperties;
                    // 3. validity check of user BP from current record
                    if ((hashMapObjectNameToBPValid != null) &&
                        (hashMapObjectNameToBPValid.get(data.toString() + pages) == Boolean.FALSE)) {
                      c.setBackground(Color.RED);
                      c.setForeground(Color.BLACK);
                    } else {
                      // The renderer component is shared by all cells, so valid rows must reset
                      // both colours. Otherwise a red background from an invalid row would carry
                      // over to the next cell painted.
                      c.setBackground(getSelectedRow() == rowIndex ? getSelectionBackground()
                          : getBackground());
                      c.setForeground(getSelectedRow() == rowIndex ? getSelectionForeground()
                          : getForeground());
                    }

                    return c;
                  }
                };

        // NLS for screen reader
        reorganizePlacementTable.getAccessibleContext().setAccessibleName(BpaNlsKeys.getString(111));

        reorganizePlacementTable.setAutoCreateColumnsFromModel(true);

        reorganizePlacementTable.setModel(modelReorganizePlacementTable);

        modelReorganizePlacementTable.setSortTable(reorganizePlacementTable);
        modelReorganizePlacementTable.setSortHeader(new SortedTableHeaderRenderer(
            reorganizePlacementTable));
        modelReorganizePlacementTable.setColumnIdentifiers(getTableColumnsReorganizePlacement());
        modelReorganizePlacementTable.setSortable(true);

        // The second setModel runs after the column identifiers are set, so the automatically
        // created view columns follow the XML column order.
        reorganizePlacementTable.setModel(modelReorganizePlacementTable);

        reorganizePlacementTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        reorganizePlacementTable.setName(NLSUtilities.toLowerCase("fields_object_placement")); // $NON-NLS-1$
        ((JScrollPane) gui.getJComponent(41))
            .setColumnHeaderView(reorganizePlacementTable.getTableHeader());
        // hide horizontal scrollbar
        ((JScrollPane) gui.getJComponent(41))
            .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        reorganizePlacementTableModelListener = new TableModelListener() {
                  public void tableChanged(TableModelEvent e) {
                    onTableReorganizePlacementChanged(e);
                    // Repaints the whole table after each edit so the red validity marking
                    // reflects the updated map.
                    reorganizePlacementTable.updateUI();
                  }
                };
        reorganizePlacementTable.getModel().addTableModelListener(reorganizePlacementTableModelListener);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return reorganizePlacementTable;
  }

  /**
   * This method is executed every time anything in reorganizeplacement-table is changed.
   * @param e the event
   */
  private void onTableReorganizePlacementChanged(TableModelEvent e) {

    // 1. get current new bp from current row
    Object data = modelReorganizePlacementTable.getValueAt(e.getFirstRow(), 0);
    Object page = modelReorganizePlacementTable.getValueAt(e.getFirstRow(), 2);
    if (data == null) {
      return;
    }
    String objectName = data.toString();
    // Same key derivation as in prepareRenderer: for example "8K" gives 8 / 4 = 2, and the key is
    // objectName + "2".
    int pages = Integer.parseInt(page.toString().substring(0, page.toString().length() - 1)) / 4;

    // 2. get current record
    Object objectProperties = hashMapObjectNameToObjectRecord.get(objectName + pages);
    if (objectProperties == null) {
      return;
    }
    if (!(objectProperties instanceof DB2Record)) {
      return;
    }
    DB2Record record = (DB2Record) objectProperties;
    int column = e.getColumn();
    int row = e.getFirstRow();
    data = modelReorganizePlacementTable.getValueAt(row, column);
    if (data == null) {
      return;
    }

    // The record is only updated if it already carries a user-defined buffer pool value.
    Object o = record.get("calc_userdefined_bp");
    if (o != null) {
      record.set("calc_userdefined_bp", data.toString());
    }

    // 3. validity check of user BP from current record
    if (hashMapObjectNameToBPValid == null) {
      hashMapObjectNameToBPValid = new HashMap<String, Boolean>(20);
    }
    boolean valid = isUserBPValueValid(record);
    // Store the shared Boolean constants, never new Boolean instances, because prepareRenderer
    // compares them by identity.
    hashMapObjectNameToBPValid.put(objectName + pages, (valid ? Boolean.TRUE : Boolean.FALSE));
    // Keeps the smallest row index seen with an invalid buffer pool; -1 means no invalid row has
    // been recorded yet.
    if ((!valid) && ((firstErrorRow == -1) || (firstErrorRow > e.getFirstRow()))) {
      firstErrorRow = e.getFirstRow();
    }
  }

  /**
   * Determines the target buffer pool of the given object from the first rule it fulfills.
   */
  private String getTargetBufferPool(DB2Record record) {
    if (record == null) {
      // A null record yields an empty pool name rather than null.
      return "";
    }

    // only for trace and debug
    Object valueObject = record.get("pageset_qual");

    if ((TraceRouter.isTraceActive(16384, 3)) && (valueObject != null)) {
      TraceRouter.println(16384, 3, new StringBuilder("Start determining target buffer pool for object ").append(valueObject.toString()).toString());
    }

    Object attribute = record.get("calc_dir_or_cat");

    // Catalog or directory objects are never moved: they keep their current buffer pool, or BP0 if
    // none is set.
    if ((attribute != null) && (attribute instanceof Boolean) && (attribute.equals(Boolean.TRUE))) {
      return ((record.get("bufferpool_id") != null) ? record.get("bufferpool_id").toString() : "BP0");
    }

    // While checkbox 30 is unselected, inactive objects keep their current buffer pool, or " "
    // when they have none.
    if (!gui.isCheckBoxSelected(30)) {
      attribute = record.get("calc_active");

      if ((attribute != null) && (attribute instanceof Boolean) && (attribute.equals(Boolean.FALSE))) {
        return ((record.get("bufferpool_id") != null) ? record.get("bufferpool_id").toString() : " ");
      }
    }

    Iterator rules = allRules.iterator();
    boolean targetFound = false;
    Object temp = null;
    Object target = null;
    HashMap rule = null;

    // The first rule in allRules that the object fulfils decides the target, so rule order is
    // priority order. Entries that are not HashMaps are skipped.
    while ((rules.hasNext()) && (!targetFound)) {
      temp = rules.next();

      if ((temp != null) && (temp instanceof HashMap)) {
        rule = (HashMap) temp;
        if (isObjectFulfillingRule(record, rule)) {
          // The target buffer pool is taken from the rule entry stored under the second pattern
          // column reference.
          target = rule.get(COLUMN_XML_REFERENCES_PATTERN[1]);
          targetFound = true;
        }
      }
    }
    if ((TraceRouter.isTraceActive(16384, 3)) && (target != null))
      TraceRouter.println(16384, 3, "Target Buffer Pool = "+target.toString());
    // Returns null when no rule matches, but "" for a null record.
    return (target != null) ? target.toString() : null;
  }

  /**
   * Returns, whether this instance is a valid and ready-to-use object.
   * @return {@code true} if everything looks okay, else {@code false}.
   */
  public boolean isValidity() {
    return validInstance;
  }

  /**
   * This method is called, when an internal error occurs.
   */
  void handleException(Throwable exception) {
    if (TraceRouter.isTraceActive(16384, 3))
      TraceRouter.println(1, 0, exception.getMessage());
  }

  /**
   * Stores the last used user defined pattern file for the current subsystem.
   */
  private void handlePersistenceOfSubsystemToLastUsedPatternFile() {

    // Nothing is stored while radio button 32 is selected.
    if (((JRadioButton) gui.getJComponent(32)).isSelected()) {
      return;
    }

    // We have no parser.
    if (parser == null) {
      return;
    }

    // Determine the subsystem if it is not known yet.
    if (subSystem == null) {
      // The subsystem id is fetched from the parser only once and then reused.
      subSystem = parser.getSystemRecordProperty("subsystem_id"); //$NON-NLS-1$
    }

    // Store it.
    if ((desiredPattern != null) && (subSystem != null)) {
      // The key is specific to each subsystem, so every subsystem remembers its own last pattern
      // file.
      PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_"+subSystem, desiredPattern.getAbsolutePath());  //$NON-NLS-1$  //$NON-NLS-2$
    }
  }

  /**
   * Loads (mode 1) or stores (mode 2) the list of user defined pattern files.
   */
  private void handlePersistenceOfUserPatternList(final int mode) {
    // Mode 1 loads the list from persistence, mode 2 stores it; any other value does nothing.
    if ((mode != 1) && (mode != 2)) {
      return;
    }
    final DefaultListModel model = (DefaultListModel) ((JList) gui.getJComponent(43)).getModel();

    if (model == null) {
      return;
    }

    Object obj = null;
    boolean stop = false;
    File f = null;

    if (mode == 1) {

      // try to fill up to 20 items from persistence
      for (int i = 0; (i < 20)&&(!stop); i++) {
        obj = PersistenceHandler.getPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_"+
            (Integer.toString(i)));
        if (obj != null) {
          f = new File(obj.toString());
          // put new entry to list if this file still exists
          if (f.exists()) {
            addEntryToUserList(f);
          }
        }
        else {
          stop = true;
        }
      }

      // select the first entry of the list
      if (model.getSize() > 0) {

        Runnable r = new Runnable() {
                  public void run() {
                    ((JList) gui.getJComponent(43))
                        .setSelectedIndex(0);
                    ((JList) gui.getJComponent(43))
                        .ensureIndexIsVisible(0);
                  }
                };
        // Selection is deferred to the event dispatch thread so it runs after the list has been
        // filled.
        SwingUtilities.invokeLater(r);
      }
    }
    else if (mode == 2) {
      int max = model.getSize();
      // Stores at most 20 entries under the same index-based keys that mode 1 reads.
      for (int i = 0; (i < max) && (i < 20); i++) {
        obj = model.getElementAt(i);
        if (obj != null) {
          PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_"+
              (Integer.toString(i)), ((File) obj).getAbsolutePath());
        }
      }
    }
  }

  /**
   * This method calculates the sums of the virtual pool and hiperpool sizes in MB and displays them
   * on the screen. If hiperpools are not supported, the hiperpool field is disabled.
   */
  private void initBufferPoolDataInfo() {
    if (parser == null) {
      return;
    }

    Double resultBP = parser.getAggregatedValues(0, "bufferpool_size", BpaParser.OPERATION_SUM); //$NON-NLS-1$

    // A NaN sum leaves originalVirtualPoolSize at its previous value.
    if (!resultBP.isNaN()) {
      // Bytes to MB, then rounded to two decimals: 1,610,612,736 bytes gives 1536.0, and 1.23456
      // MB gives rint(123.456) / 100 = 1.23. rint rounds halves to the even neighbour.
      resultBP = new Double(resultBP.doubleValue() / (1024 * 1024));
      resultBP = new Double(Math.rint(resultBP.doubleValue() * 100) / 100);
      originalVirtualPoolSize = resultBP;
    }

    // HiperPool
    if (hiperpoolsSupportInDb2) {

      Double resultHP = parser.getAggregatedValues(0, "hiperpool_size", BpaParser.OPERATION_SUM); //$NON-NLS-1$

      if (!resultHP.isNaN()) {
        resultHP = new Double(resultHP.doubleValue() / (1024 * 1024));
        resultHP = new Double(Math.rint(resultHP.doubleValue() * 100) / 100);
        originalHiperPoolSize = resultHP;
      }
      ((JTextField) gui.getJComponent(37)).setText(resultHP
          .toString());
      gui.getJComponent(37).setToolTipText(NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_PAGE_1_TOOLTIP_SIZE")+ " " + resultHP.toString());
    }
    else {
      ((JTextField) gui.getJComponent(37)).setText("---"); // $NON-NLS-1$
      gui.getJComponent(37).setToolTipText(NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_PAGE_1_TOOLTIP_HIPER")+ " " + 7);
      gui.getJComponent(37).setEnabled(false);

      ((JTextField) gui.getJComponent(37)).setEditable(false);
      gui.getJComponent(37).setEnabled(false);

    }

    // VirtualPool
    ((JTextField) gui.getJComponent(36)).setText(resultBP
        .toString());
    gui.getJComponent(36).setToolTipText(NLS.NLSB1.getString("BPA_ZOS_OBJECT_PLACEMENT_PAGE_1_TOOLTIP_SIZE")+ " " + resultBP.toString());

    gui.enableButton(6, false);

    if (subSystem == null) {
      subSystem = parser.getSystemRecordProperty("subsystem_id"); //$NON-NLS-1$
    }

    // The recommendation is refreshed only after the sizes and the subsystem are known.
    updateRecommandation();
  }
}
