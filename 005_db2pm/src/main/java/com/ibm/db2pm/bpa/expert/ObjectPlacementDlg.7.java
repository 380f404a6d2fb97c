package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

// ####################################################################################################################
/**
 * Dialog for planning the placement of DB2 objects into buffer pools.
 */
public final class ObjectPlacementDlg extends JDialog implements ActionListener, ResultDispatcher, KeyListener {

    /**
     * Keys are looked up upper-cased by the cell editor check. Values are expected to be DB2Record
     * instances.
     */
    HashMap hashMapObjectNameToObjectRecord = null;
    private boolean validInstance = false;
    /**
     * When true, inactive objects are placed by the rules instead of keeping their current pool.
     */
    boolean handleUnusedObjectsAsUsedOnes = false;
    BpaParser parser = null;
    TableModelListener reorganizePlacementTableModelListener = null;
    // Corresponding XMLRoot of embedded results; will be used for defaults just-in-time.
    Root xmlRoot = null;
    /**
     * The bundle is loaded at class initialization. If it is missing, the class fails to load with
     * MissingResourceException.
     */
    static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    // this file contains the desired pattern (or none)
    private File desiredPattern = null;
    // Here all available allocation patterns are stored,
    // among them there is one for currently used allocation,
    // one for recommended allocation and possible some user defined ones.
    private Vector allRules = null;

    // the chosen subsystem
    private String subSystem = null;

    /**
     * This is matched against the "id" attribute of the Table elements, ignoring case.
     */
    private static String XML_TABLE_DESCRIPTOR_OPL_TABLE = "OBJECT-PLACEMENT-OBJECT-PANEL";

    private DefaultListModel defaultListModelForUserDefined = null;
    private JTextField textFieldTotalBufferPoolSize = null;
    private JTextField textFieldTotalHiperPoolSize = null;
    private JList listUserDefined = null;
    // Table holding the rules of the allocation pattern
    private SimpleTableModel modelPatternTable = null;
    private JTable patternTable = null;
    // Table listing the objects together with their buffer pool placement
    private SimpleTableModel modelReorganizePlacementTable = null;
    private JTable reorganizePlacementTable = null;
    private JTextField textFieldPlannedBufferPoolStorage = null;
    private JTextField textFieldCurrentBufferPoolStorage = null;
    private TableColumn[] tableColumnsPattern = null;
    private TableColumn[] tableColumnsReorganizePlacement = null;
    private TableColumn[] tableColumnsCharacteristics = null;
    // References of the columns of a pattern rule as named in the XML input:
    // RuleNumber, BPName, PageSize, SequentialAccess, ChangeRate, Size, Data, Index, LOB, WorkFile, Comment
    private static final String[] COLUMN_XML_REFERENCES_PATTERN = { "RuleNumber", "BPName", "PageSize",
            "SequentialAccess", "ChangeRate", "Size", "Data", "Index", "LOB", "WorkFile", "Comment" };
    // Record attributes filling the columns of the reorganize placement table, in column order,
    // as derived from the XML table descriptor.
    String[] fillingReferencesForReorganizeTable = null;

    /**
     * The columns are built once and cached. A column whose setup throws stays null in the cached
     * array.
     */
    private TableColumn[] getTableColumnsCharacteristics() {
        if (tableColumnsCharacteristics == null) {

            tableColumnsCharacteristics = new TableColumn[COLUMN_IDENTIFIERS_CHARACTERISTICS.length];
            int configurationIndex = 0;
            TableColumn[] tmpOverview = null;
            for (int i = 0; i < COLUMN_IDENTIFIERS_CHARACTERISTICS.length; i++) {
                try {
                    // The override converts every header value to its string form before storing
                    // it.
                    tableColumnsCharacteristics[i] = new TableColumn(i) {


                        public void setHeaderValue(Object headerValue) {

                            // A null header value throws here. The exception is caught by the loop
                            // and only traced.
                            super.setHeaderValue(headerValue.toString());

                        }
                    };
                    tableColumnsCharacteristics[i].setWidth(40);
                    tableColumnsCharacteristics[i].setHeaderValue(COLUMN_IDENTIFIERS_CHARACTERISTICS[i].toString());
                    tableColumnsCharacteristics[i].setIdentifier(COLUMN_IDENTIFIERS_CHARACTERISTICS[i].toString());
                } catch (Throwable ex) {
                    handleException(ex);
                }
            }
        }
        return tableColumnsCharacteristics;
    }

    /**
     * The columns are built once and cached. Their headers come from the hardcoded identifiers,
     * since this table has no XML descriptor.
     */
    private TableColumn[] getTableColumnsPattern() {
        if (tableColumnsPattern == null) {
            tableColumnsPattern = new TableColumn[COLUMN_IDENTIFIERS_PATTERN.length];
            int configurationIndex = 0;
            TableColumn[] tmpOverview = null;
            for (int i = 0; i < COLUMN_IDENTIFIERS_PATTERN.length; i++) {
                try {
                    tableColumnsPattern[i] = new TableColumn(i) {


                        public void setHeaderValue(Object headerValue) {
                            super.setHeaderValue(headerValue.toString());
                        }
                    };
                    tableColumnsPattern[i].setWidth(40);
                    // This table has no reference to XML, why we take the hardcoded column names as references.
                    tableColumnsPattern[i].setHeaderValue(COLUMN_IDENTIFIERS_PATTERN[i].toString());
                } catch (Throwable ex) {
                    handleException(ex);
                }
            }
        }
        return tableColumnsPattern;
    }

    /**
     * Derive the columnset from an XML source, returns null, if not successful.
     *
     * @return the columns of the reorganize placement table or null
     */
    private TableColumn[] getTableColumnsReorganizePlacement() {
        // Reorganize Placement table's columns will be derived from the XML table descriptor
        if (tableColumnsReorganizePlacement == null) {

            // extract from XML which must be present, otherwise default is not known.
            if (xmlRoot == null) {
                return null;
            }
            // Only the first TableDescriptor element is examined. Every early return leaves the
            // cache null, so a later call, for example after xmlRoot is set, tries again.
            ListIterator listIteratorTableDescriptors = xmlRoot.getElementsByTagName("TableDescriptor");
            if (!listIteratorTableDescriptors.hasNext()) {
                return null;
            }
            Element eltTableDescriptor = (Element) listIteratorTableDescriptors.next();
            ListIterator listIteratorTables = eltTableDescriptor.getElementsByTagName("Table");
            if (!listIteratorTables.hasNext()) {
                return null;
            }
            Element eltTable = null;
            boolean tableFound = false;
            ListIterator listIteratorItems = null;
            Element eltItem = null;
            int columnDimension = 0;
            Iterator iteratorColumns = null;
            TableColumn oneColumn = null;
            String valueToUse = null;

            int value = 0;

            String fillingInformation = null;
            /*
             * <ITEM headerValue="include in reorganization" defaultWidth="50"
             * columnFilling="calc_Moved_to_other_BufferPool" columnDataType="JavaObject" className="java.lang.String"
             * columnTypeISAM="JavaObject(Boolean)" /> <ITEM headerValue="object name" defaultWidth="50"
             * columnFilling="pageset_qual" columnDataType="JavaObject" className="java.lang.String"
             * columnTypeISAM="JavaObject(String)" />
             *
             */
            while (listIteratorTables.hasNext() && !tableFound) {
                eltTable = (Element) listIteratorTables.next();
                // The table id is compared case-insensitively with XML_TABLE_DESCRIPTOR_OPL_TABLE.
                if (eltTable.getAttributeValue("id").equalsIgnoreCase(this.XML_TABLE_DESCRIPTOR_OPL_TABLE)) {

                    tableFound = true;

                    listIteratorItems = eltTable.getElementsByTagName("ITEM");
                    if (!listIteratorItems.hasNext()) {
                        return null;
                    }
                    eltItem = null;

                    // count the items first
                    while (listIteratorItems.hasNext()) {
                        eltItem = (Element) listIteratorItems.next();
                        columnDimension++;
                    }

                    if (columnDimension == 0) {
                        return null;
                    }

                    // The index starts at -1 and is incremented before use, so the first ITEM
                    // lands at index 0. The TableColumn model index matches the array index.
                    value = -1;

                    fillingInformation = "";

                    tableColumnsReorganizePlacement = new TableColumn[columnDimension];
                    fillingReferencesForReorganizeTable = new String[columnDimension];
                    // There is something to be derived from XML and we can be sure, that this derivation will succeed.
                    // now do it
                    listIteratorItems = eltTable.getElementsByTagName("ITEM");
                    while (listIteratorItems.hasNext()) {
                        eltItem = (Element) listIteratorItems.next();
                        value++;
                        tableColumnsReorganizePlacement[value] = new TableColumn(value) {


                            public void setHeaderValue(Object headerValue) {
                                super.setHeaderValue(headerValue.toString());
                            }
                        };
                        valueToUse = eltItem.getAttributeValue("headerValue");
                        if (valueToUse != null) {
                            tableColumnsReorganizePlacement[value].setHeaderValue(valueToUse);
                        }
                        valueToUse = eltItem.getAttributeValue("defaultWidth");
                        // The width falls back to 50 when defaultWidth is absent or not an
                        // integer.
                        int i = 50;
                        if (valueToUse != null) {
                            try {
                                i = Integer.parseInt(valueToUse);
                            } catch (NumberFormatException nfe) {
                                i = 50;
                            }
                        }

                        tableColumnsReorganizePlacement[value].setWidth(i);
                        tableColumnsReorganizePlacement[value].setPreferredWidth(i);
                        valueToUse = eltItem.getAttributeValue("columnFilling");
                        // Without columnFilling the filling reference stays null and no identifier
                        // is set. TableColumn then reports its header value as identifier.
                        if (valueToUse != null) {
                            fillingReferencesForReorganizeTable[value] = valueToUse;
                            tableColumnsReorganizePlacement[value].setIdentifier(valueToUse);
                        }
                    }
                }
            }

            if (!tableFound || columnDimension == 0) {
                return null;
            }
        }
        return tableColumnsReorganizePlacement;
    }

    private JTable getTablePattern() {
        if (patternTable == null) {
            try {
                int configurationIndex = 0;

                if (tableColumnsPattern == null) {
                    tableColumnsPattern = getTableColumnsPattern();
                }
                modelPatternTable = new SimpleTableModel() {


                    public Class getColumnClass(int columnIndex) {
                        return Object.class;
                    }

                    /**
                     * All cells of the pattern table are editable.
                     *
                     * @param row  the row index of the selected cell
                     * @param column  the column index of the selected cell
                     *
                     * @return true always
                     */
                    public boolean isCellEditable(int row, int column) {
                        return true;
                    }
                };

                patternTable = new JTable(modelPatternTable);
                // The listener is attached to the model rather than the table, so it follows this
                // model instance.
                patternTable.getModel().addTableModelListener(new TableModelListener() {


                    public void tableChanged(TableModelEvent evt) {
                        onTablePatternEditChanged(evt);
                    }
                });

                patternTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                patternTable.setEnabled(true);
                patternTable.setName("ScrollPaneTable pattern");
                getScrollPaneForPatternTable().setColumnHeaderView(patternTable.getTableHeader());

                for (int i = 0; i < tableColumnsPattern.length; i++) {
                    patternTable.addColumn(tableColumnsPattern[i]);
                }
                patternTable.setAutoCreateColumnsFromModel(true);
                for (int i = 0; i < tableColumnsPattern.length; i++) {
                    patternTable.removeColumn(tableColumnsPattern[i]);
                }

                // setModel is called with auto-creation switched on, so JTable rebuilds the column
                // model from the model's own columns. The custom pattern columns are therefore
                // added only afterwards. The add and remove pair above leaves the column model
                // empty before this call. The listener registered at 281 sits on this same model
                // instance, so it stays in effect.
                patternTable.setModel(modelPatternTable);
                for (int i = 0; i < tableColumnsPattern.length; i++) {
                    patternTable.addColumn(tableColumnsPattern[i]);
                }
                modelPatternTable.setSortTable(patternTable);
                modelPatternTable.setSortable(false);

                // Stored column settings are applied only if some were persisted under this key.
                Object persistenceObject = PersistenceHandler.getPersistentObject("BPA.OBJECT-PLACEMENT",
                        "TABLESETTINGS-PAT");
                if (persistenceObject != null) {
                    modelPatternTable.setTableSettings(persistenceObject);
                }


            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return patternTable;
    }

    private JTable getTableReorganizePlacement() {
        if (reorganizePlacementTable == null) {
            try {
                // ensure that we have a tablecolumn-set
                int configurationIndex = 0;

                // Without a derivable column set the loop below throws. The exception is only
                // traced, reorganizePlacementTable stays null, and a later call tries again.
                if (tableColumnsReorganizePlacement == null) {
                    tableColumnsReorganizePlacement = getTableColumnsReorganizePlacement();
                }

                modelReorganizePlacementTable = new SimpleTableModel() {


                    public Class getColumnClass(int columnIndex) {
                        if (columnIndex > -1) {
                            // The column class is chosen from the column name matched against Java
                            // type keywords. Any other name, and a negative index, give Object.
                            String columnType = modelReorganizePlacementTable.getColumnName(columnIndex);
                            try {
                                if (columnType
                                        .equalsIgnoreCase("byte")) {
                                    return Byte.class;
                                }
                                if (columnType
                                        .equalsIgnoreCase("short")) {
                                    return Short.class;
                                }
                                if (columnType.equalsIgnoreCase("int")) {
                                    return Integer.class;
                                }
                                if (columnType.equalsIgnoreCase("long")) {
                                    return Long.class;
                                }
                                if (columnType.equalsIgnoreCase("float")) {
                                    return Float.class;
                                }
                                if (columnType.equalsIgnoreCase("double")) {
                                    return Double.class;
                                }
                                if (columnType.equalsIgnoreCase("boolean")) {
                                    return Boolean.class;
                                }
                                if (columnType.equalsIgnoreCase("char")) {
                                    return Character.class;
                                }
                                if (columnType.equalsIgnoreCase("String")) {
                                    return String.class;
                                }
                                if (columnType.equalsIgnoreCase("Object")) {
                                    return Object.class;
                                }
                            } catch (Throwable throwable) {
                                handleException(throwable);
                            }
                            return Object.class;
                        } else {
                            return Object.class;
                        }
                    }

                    /**
                     * Only the last column of objects that are to be reorganized is editable.
                     *
                     * @param row  the row index of the selected cell
                     * @param column  the column index of the selected cell
                     *
                     * @return boolean true  if the cell is editable otherwise false.
                     *
                     */

                    public boolean isCellEditable(int row, int column) {
                        // Users can obviously modify only the last column !!!
                        if (column != (modelReorganizePlacementTable.getColumnCount() - 1)) {
                            return false;
                        }
                        // The object name is read from the column whose identifier is the first
                        // columnFilling reference. It is then upper-cased, so keys in
                        // hashMapObjectNameToObjectRecord must be upper case for any cell to
                        // become editable.
                        String detailsAboutTheObject = (String) modelReorganizePlacementTable.getValueAt(row,
                                modelReorganizePlacementTable
                                        .findColumn(fillingReferencesForReorganizeTable[0]));
                        if (detailsAboutTheObject == null) {
                            return false;
                        }
                        if (TraceRouter.isTraceActive(16384, 3)) {
                            TraceRouter.println(16384, 3,
                                    "ROW " + row + ", Object\t" + detailsAboutTheObject);
                        }

                        detailsAboutTheObject = detailsAboutTheObject.toUpperCase();

                        Object foundRecordForObject = hashMapObjectNameToObjectRecord.get(detailsAboutTheObject);

                        if (foundRecordForObject == null) {
                            return false;
                        }
                        if (!(foundRecordForObject instanceof DB2Record)) {
                            return false;
                        }

                        DB2Record value = (DB2Record) foundRecordForObject;

                        if (TraceRouter.isTraceActive(16384, 3)) {
                            TraceRouter.println(16384, 3, value.toString());
                        }


                        // A cell is editable only when the record's calc_reorg_needed is a Boolean
                        // true. A missing value or one of another type locks the cell.
                        Object isToBeReorganizedObject = value.get("calc_reorg_needed");
                        if (isToBeReorganizedObject == null) {
                            return false;
                        }

                        boolean isToBeReorganized = false;
                        if (isToBeReorganizedObject instanceof Boolean) {
                            isToBeReorganized = ((Boolean) isToBeReorganizedObject).booleanValue();
                        }
                        if (isToBeReorganized) {
                            return true;
                        }
                        return false;
                    }
                };


                for (int i = 0; i < tableColumnsReorganizePlacement.length; i++) {
                    modelReorganizePlacementTable.addColumn(tableColumnsReorganizePlacement[i]);
                }

                reorganizePlacementTable = new JTable();
                reorganizePlacementTable.setAutoCreateColumnsFromModel(true);

                reorganizePlacementTable.setModel(modelReorganizePlacementTable);
                modelReorganizePlacementTable.setSortTable(reorganizePlacementTable);

                modelReorganizePlacementTable.setSortHeader(new SortedTableHeaderRenderer(reorganizePlacementTable));
                // The cached column array is passed again. getTableColumnsReorganizePlacement
                // returns it without rebuilding once it is set.
                modelReorganizePlacementTable.setColumnIdentifiers(getTableColumnsReorganizePlacement());
                modelReorganizePlacementTable.setSortable(true);

                reorganizePlacementTable.setModel(modelReorganizePlacementTable);

                reorganizePlacementTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                reorganizePlacementTable.setName("ScrollPaneTable reorganizePlacement");

                getScrollPaneForReorganizePlacementTable().setColumnHeaderView(reorganizePlacementTable.getTableHeader());
                getScrollPaneForReorganizePlacementTable().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

                reorganizePlacementTableModelListener = new TableModelListener() {


                    public void tableChanged(TableModelEvent evt) {
                        onTableReorganizePlacementChanged(evt);
                    }
                };

                // This listener is registered last, so the model changes made during setup above
                // never reach onTableReorganizePlacementChanged.
                reorganizePlacementTable.getModel().addTableModelListener(reorganizePlacementTableModelListener);

            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return reorganizePlacementTable;
    }

    /**
     * Stores a user modified target buffer pool in the record of the changed object.
     */
    private void onTableReorganizePlacementChanged(TableModelEvent evt) {

        DB2Record dbc = null;
        // the object name is held in the first column of the changed row
        Object reorganizeObjectObject = modelReorganizePlacementTable.getValueAt(evt.getFirstRow(), 0);
        if (reorganizeObjectObject == null) {
            return;
        }
        String reorganizeObject = reorganizeObjectObject.toString();
        Object ovr = hashMapObjectNameToObjectRecord.get(reorganizeObject);

        if (ovr == null) {
            return;
        }
        if (!(ovr instanceof DB2Record)) {
            return;
        }
        dbc = (DB2Record) ovr;
        // get column and row for the modfied
        int column = evt.getColumn();
        int row = evt.getFirstRow();
        // the column name is currently unused
        modelReorganizePlacementTable.getColumnName(column);
        Object targetBufferPoolAfterUserModification = modelReorganizePlacementTable.getValueAt(row, column);
        // A null new value leaves the record unchanged.
        if (targetBufferPoolAfterUserModification == null) {
            return;
        }

        // assign as user defined value only if the record already holds one
        if (dbc.get("calc_userdefined_bp") != null) {
            dbc.set("calc_userdefined_bp", targetBufferPoolAfterUserModification.toString());
        }
    }

    /**
     * derive a 'hidden' description for the target bufferpool for this object from the dbrecord Attention: This returns the textual representation of the decision, not an object reference !!!
     */
    private String getTargetBufferPool(DB2Record dbc) {
        if (dbc == null) {
            return "";
        }

        Object pageSetQual = dbc.get("pageset_qual");
        if (TraceRouter.isTraceActive(16384, 3) && pageSetQual != null) {
            TraceRouter.println(16384, 3,
                    "Start determining target buffer pool for object " + pageSetQual.toString());
        }


        // check, if this object is one from catalog/directory, if so, we will use the current buffer pool there allways
        Object calc_dir_or_cat = dbc.get("calc_dir_or_cat");
        if (calc_dir_or_cat != null && calc_dir_or_cat instanceof Boolean) {
            if (calc_dir_or_cat.equals(Boolean.TRUE)) {
                return dbc.get("bufferpool_id") != null ? dbc.get("bufferpool_id").toString() : "BP0";
            }
        }
        if (!handleUnusedObjectsAsUsedOnes) {
            Object calc_active = dbc.get("calc_active");
            if (calc_active != null && calc_active instanceof Boolean) {
                if (calc_active.equals(Boolean.FALSE)) {
                    return dbc.get("bufferpool_id") != null ? dbc.get("bufferpool_id").toString() : " ";
                }
            }
        }
        // otherwise the first rule the object fulfills determines the target buffer pool
        Iterator iteratorRules = allRules.iterator();
        boolean ruleFound = false;
        HashMap rule = null;
        Object pageSize = null;
        Object result = null;
        Object ruleO = null;
        while (iteratorRules.hasNext() && !ruleFound) {
            ruleO = iteratorRules.next();
            if (ruleO != null) {
                if (ruleO instanceof HashMap) {
                    rule = (HashMap) ruleO;
                    if (isObjectFulfillingRule(dbc, rule)) {
                        // The target is the rule's "BPName" entry, which is index 1 of
                        // COLUMN_XML_REFERENCES_PATTERN.
                        result = rule.get(COLUMN_XML_REFERENCES_PATTERN[1]);
                        ruleFound = true;
                    }
                }
            }
        }
        if (TraceRouter.isTraceActive(16384, 3) && result != null) {
            TraceRouter.println(16384, 3, "Target Buffer Pool = "
                    + result.toString());
        }


        // This returns null when no rule matches, but "" when dbc is null, so callers must handle
        // both.
        return result != null ? result.toString() : null;
    }

    private JTextField getTextFieldCurrentBufferPoolStorage() {
        if (textFieldCurrentBufferPoolStorage == null) {
            try {
                textFieldCurrentBufferPoolStorage = new JTextField();
                textFieldCurrentBufferPoolStorage.setName(resNLSB1.getString("current_total_buffer_pool_"));
                textFieldCurrentBufferPoolStorage.setText("");
                textFieldCurrentBufferPoolStorage.setEditable(false);
                // This field is neither editable nor enabled, so only programmatic setText calls
                // trigger the listener below.
                textFieldCurrentBufferPoolStorage.setEnabled(false);
                textFieldCurrentBufferPoolStorage.setHorizontalAlignment(textFieldCurrentBufferPoolStorage.RIGHT);

                textFieldCurrentBufferPoolStorage.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {


                    public void changedUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void insertUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void removeUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }
                });

            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return textFieldCurrentBufferPoolStorage;
    }

    private JTextField getTextFieldPlannedBufferPoolStorage() {
        if (textFieldPlannedBufferPoolStorage == null) {
            try {
                textFieldPlannedBufferPoolStorage = new JTextField();
                textFieldPlannedBufferPoolStorage.setName(resNLSB1.getString("planned_total_buffer_pool_"));
                textFieldPlannedBufferPoolStorage.setText("");
                textFieldPlannedBufferPoolStorage.setEditable(false);
                // This field is neither editable nor enabled, so only programmatic setText calls
                // trigger the listener below.
                textFieldPlannedBufferPoolStorage.setEnabled(false);
                textFieldPlannedBufferPoolStorage.setHorizontalAlignment(textFieldPlannedBufferPoolStorage.RIGHT);
                textFieldPlannedBufferPoolStorage.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {


                    public void changedUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void insertUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void removeUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }
                });
            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return textFieldPlannedBufferPoolStorage;
    }

    /**
     * size information is shown in Megabyte
     *
     */
    private JTextField getTextFieldTotalBufferPoolSize() {
        if (textFieldTotalBufferPoolSize == null) {
            try {
                textFieldTotalBufferPoolSize = new JTextField();
                textFieldTotalBufferPoolSize.setName("total buffer pool size");
                textFieldTotalBufferPoolSize.setText("");
                textFieldTotalBufferPoolSize.setHorizontalAlignment(textFieldTotalBufferPoolSize.RIGHT);


                // Every edit, whether typed or set in code, enables the update button.
                textFieldTotalBufferPoolSize.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {


                    public void changedUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void insertUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void removeUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }
                });
            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return textFieldTotalBufferPoolSize;
    }

    private JTextField getTextFieldTotalHiperPoolSize() {
        if (textFieldTotalHiperPoolSize == null) {
            try {
                textFieldTotalHiperPoolSize = new JTextField();
                textFieldTotalHiperPoolSize.setName("total hiper pool size");
                textFieldTotalHiperPoolSize.setText("");
                textFieldTotalHiperPoolSize.setHorizontalAlignment(textFieldTotalHiperPoolSize.RIGHT);

                // Every edit, whether typed or set in code, enables the update button.
                textFieldTotalHiperPoolSize.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {


                    public void changedUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void insertUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }


                    public void removeUpdate(DocumentEvent e) {

                        enableUpdateButton();
                    }
                });
            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }
        return textFieldTotalHiperPoolSize;
    }

    /**
     * Returns whether this instance is valid.
     *
     * @return the validity of this instance
     */
    public boolean getValidity() {
        return validInstance;
    }

    /**
     * Helper method for handling failed initialize() methods
     *
     * @param throwable Exception or Error reported during initializing
     */
    private void handleException(Throwable throwable) {
        // Exceptions are only traced, never rethrown. Callers continue with whatever state existed
        // before the failure, and a lazily built field may stay null or partly configured.
        if (TraceRouter.isTraceActive(16384, 3)) {
            TraceRouter.println(1, 0, throwable.getMessage());
        }
    }

    /**
     * Stores the last used pattern file with subsystem reference in a parametrizeable key.
     */
    private void handlePersistenceOfSubsystemToLastUsedPatternFile() {
        // Nothing is stored while the recommended pattern is selected.
        if (getRadioButtonRecommended().isSelected()) {
            return;
        }
        // get subsystem name
        if (parser == null) {
            return;
        }
        // The subsystem is fetched once from the parser's system record and cached for later
        // calls.
        if (this.subSystem == null) {
            this.subSystem = this.parser.getSystemRecordProperty("subsystem_id");
        }
        if ((this.desiredPattern == null) || (this.subSystem == null)) {
            return;
        }

        // we store a reference to the desired pattern file
        // for the LAST selected pattern with respect to subsystem key.
        // by this, we can efficiently obtain the LAST selected pattern, if we get the
        // same subsystem information again
        PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_" + this.subSystem,
                this.desiredPattern.getAbsolutePath());
    }

    /**
     * Read-from-objectstore (mode 1) or write-to-objectstore (mode 2) the list of user-defined patterns.
     *
     * @param mode 1 to read, 2 to write
     */
    private void handlePersistenceOfUserPatternList(int mode) {
        // Any mode other than 1 or 2 is ignored.
        if ((mode != 1) && (mode != 2)) {
            return;
        }
        if (this.defaultListModelForUserDefined == null) {
            return;
        }
        int cnt = 0;
        String sCnt = null;
        File saved = null;
        boolean finished = false;
        if (mode == 1) {
            // read the persisted entries until the first missing one
            while ((cnt < 20) && !finished) {
                sCnt = Integer.toString(cnt);
                Object pesistenceObject = PersistenceHandler.getPersistentObject("BPA",
                        "PATTERNFILE.RECENT.USERDEFINDED_" + sCnt);
                if (pesistenceObject != null) {
                    saved = new File(pesistenceObject.toString());
                    // only files that still exist are included into the list
                    if (saved.exists()) {
                        addEntryToUserList(saved);
                    }
                } else {
                    finished = true;
                }
                cnt++;
            }

            if (this.defaultListModelForUserDefined.getSize() > 0) {

                // The first entry is selected later on the event dispatch thread, after the list
                // model has been filled.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        listUserDefined.setSelectedIndex(0);
                        listUserDefined.ensureIndexIsVisible(0);
                    }
                });
            }
        } else {
            // mode is 2 - write persistent entries based on current contents .
            int size = this.defaultListModelForUserDefined.getSize();
            Object oLoop = null;
            // Only the first 20 entries are written, into slots 0 to 19. Elements must be File
            // objects.
            for (int i = 0; (i < size) && (i < 20); i++) {
                oLoop = this.defaultListModelForUserDefined.getElementAt(i);
                if (oLoop != null) {
                    PersistenceHandler.setPersistentObject("BPA", "PATTERNFILE.RECENT.USERDEFINDED_" + Integer.toString(i),
                            ((File) oLoop).getAbsolutePath());
                }
            }
        }
    }

    /**
     * Here we have to initialize the following fields :
     * <ul>
     * <li> textFieldTotalBufferPoolSize : Dimension in mb
     * <li> textFieldTotalHiperPoolSize : Dimension in mb
     * </ul>
     *
     */
    private void initBufferPoolDataInfo() {
        if (parser == null) {
            return;
        }

        Double buffePoolSize = this.parser.getAggregatedValues(0, "bufferpool_size",
                BpaParser.OPERATION_SUM);
        Double hiperPoolSize = this.parser.getAggregatedValues(0, "hiperpool_size",
                BpaParser.OPERATION_SUM);

        // A NaN sum skips conversion and is shown as "NaN" in the field.
        if (!buffePoolSize.isNaN()) {
            // database keeps size information in byte, we need to divide by 1024*1024 to
            // get the size in megabyte which makes more sense here.
            // further convert the value to a floating point with 2 digits after the comma
            Double buffPoolSizeBeforeConversion = new Double(buffePoolSize.doubleValue() / (1024 * 1024));

            // This is rounded to two decimals. For example, 5000000 bytes / 1048576 = 4.768...,
            // times 100 gives 476.8..., rint gives 477, and the result is 4.77. rint sends exact
            // ties to the even neighbour.
            buffePoolSize = new Double(Math.rint(buffPoolSizeBeforeConversion.doubleValue() * 100) / 100);
        }

        if (!hiperPoolSize.isNaN()) {
            // database keeps size information in byte, we need to divide by 1024*1024 to
            // get the size in megabyte which makes more sense here.
            // further convert the value to a floating point with 2 digits after the comma
            Double buffPoolSizeBeforeConversion = new Double(hiperPoolSize.doubleValue() / (1024 * 1024));

            hiperPoolSize = new Double(Math.rint(buffPoolSizeBeforeConversion.doubleValue() * 100) / 100);
        }

        getTextFieldTotalBufferPoolSize().setText(buffePoolSize.toString());
        // The tooltip shows the converted megabyte value, not the raw byte sum.
        getTextFieldTotalBufferPoolSize().setToolTipText(
                "Original value from input file was : " + buffePoolSize.toString());

        getTextFieldTotalHiperPoolSize().setText(hiperPoolSize.toString());
        getTextFieldTotalHiperPoolSize().setToolTipText(
                "Original value from input file was : " + hiperPoolSize.toString());

        // setText above fires the document listeners, which enable the button. It is disabled
        // again here so that freshly loaded values do not count as a user change. Keep this call
        // after the setText calls.
        getButtonApplyTotalBufferAndHiperPoolSizes().setEnabled(false);

        // determine the subsystem for later usage.
        if (this.subSystem == null) {
            this.subSystem = this.parser.getSystemRecordProperty("subsystem_id");
        }
        // refresh the recommendation
        updateRecommandation();
    }
}
