/*
 * Lets the user pick a filter column from a list, type a value, choose include or exclude, and
 * collect these as rows of a filter table that can be turned into counters. The list is filled
 * either from labels given to setSelectionColumns, which buildFilterListFromFile takes from the
 * loaded counter map, or from ranked counters under a columns node. qualifierIdxList holds one row
 * count per list index, checked against limitForIncludesExcludes. Each row's hidden key column
 * points into contentList, where its QualifierTableData keeps the include flag. getAllQualifiers
 * and restoreCounterDataInTable translate rows and counters through columnMappingHashtable and the
 * counter map.
 */
package com.ibm.db2pm.thread.dialog;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.text.UpperCaseTextField;
import com.ibm.db2pm.thread.model.ThreadConst;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 *
 * Panel to select qualifiers and define include/exclude
 * filter values for them.
 *
 */
public class MultipleFilterPnl extends JPanel implements BaseApplicationInterface, ThreadConst {
    private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002";

    // NLS support
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    private QualifierList aQualifierList = null;
    private Root qualifierRoot = null;
    private String xmlFileName = null;
    /**
     * Source of the PMCounter elements that restore() turns into list entries; it is only read
     * when setColumnsNode stores it.
     */
    private Node columnsNode = null;
    /**
     * The include and exclude icons are the exact objects put into column 1 of every row;
     * getCounterName tells exclude rows apart by identity with imgExclude, so rows must hold these
     * instances and not equal copies.
     */
    private ImageIcon imgInclude   = null;
    private ImageIcon imgExclude   = null;

    private JList            ivjLBQualifierList = null;
    /**
     * Holds the labels shown in the qualifier list; its indices are the indices of
     * qualifierIdxList.
     */
    private DefaultListModel qualListModel      = null;
    private JButton          ivjPBAdd           = null;
    private JButton          ivjPBRem           = null;
    private JRadioButton     ivjRBExclude       = null;
    private JRadioButton     ivjRBInclude       = null;
    private UpperCaseTextField  tFQualValue         = null;
    private JScrollPane      ivjSPQualTable     = null;
    private JTable           ivjTBQualifier     = null;
    private JComboBox        incexcBox          = null;
    private JLabel           ListLabel          = null;
    private JLabel           TableLabel         = null;
    private JLabel           RadioLabel         = null;
    private JLabel           ValueLabel         = null;
    private JTextField       tableValue         = null;
    private JPanel           TablePanel         = null;
    /**
     * Reused to report a value that is already in the table for the same column.
     */
    private MessageBox       msgBoxMQP          = new MessageBox();
    private JPopupMenu       TablePopupMenu     = null;
    private JMenuItem        IncExcMenuItem     = null;
    private JMenuItem        DeleteMenuItem     = null;
    private JMenuItem        EditMenuItem       = null;
    /**
     * Model behind the qualifier table with four columns in this order: column name,
     * include/exclude icon, value, and a key into contentList that is hidden from the view.
     */
    private SimpleTableModel qualTableModel;
    private ButtonGroup      mainGroup       = null;
    private JPanel           ivjPRadioButtons   = null;
    private JScrollPane      ivjSPQualifierList = null;

    /**
     * Number of ranked counters that restore() has added; it sizes qualifierIdxList there.
     */
    private int qualifierCounter = 0;
    /**
     * One entry per qualifier list index, counting the table rows that use that qualifier;
     * addElement, removeElement and restoreCounterDataInTable keep it current, and the key
     * handlers compare it with limitForIncludesExcludes to decide whether Add is allowed.
     */
    private int[] qualifierIdxList = null;
    /**
     * Maps each row's Integer key to its QualifierTableData, whose include flag the toggle
     * handlers read and flip.
     */
    private Hashtable contentList = new Hashtable();
    /**
     * Last key handed out; it is incremented before each new row, so every row gets a key no
     * earlier row used.
     */
    private int hashKey = 0;

    /**
     * A single listener instance receives the events of the buttons, text fields, table, list and
     * table model.
     */
    private EventHandler eventHandler = new EventHandler();
    // external column settings
    private String [] listBoxElements = null;

    /**
     * Maximum number of rows per qualifier; with the default of 1 each column can take one value,
     * after which Add stays disabled for that column until a row is removed.
     */
    private int limitForIncludesExcludes = 1;

    /**
     * Counter map loaded in initialize; its PMFilterCounters children give the list labels, and
     * elements named by column or counter name give the FILTER or EXCLUDE symbolic names.
     */
    public Root counterMapFile = null;

    /**
     * Supplies counter templates to getAllQualifiers, which returns null while this is unset.
     */
    public BaseController counterMapController = null;

    /**
     * Maps each list label to the upper-cased name of its counter map element; built by
     * buildFilterListFromFile or set from outside through setColumnMappingHashtable.
     */
    private Hashtable columnMappingHashtable = null;

    /**
     * MultipleFilterPnl panel constructor.
     */
    public MultipleFilterPnl() throws Throwable {

        // Builds the components, the table model, the icons and the counter map, which the other
        // methods of this panel expect to exist.
        initialize();
    }

    /**
     * MultipleFilterPnl panel constructor.
     * @param manager layout manager
     */
    public MultipleFilterPnl(LayoutManager manager) {
        // Unlike the no-argument constructor this one only sets the layout manager and does not
        // call initialize, so the table model, icons, list model and counter map stay unset.
        super(manager);
    }

    /**
     * Add the selected qualifier to the qualifier table.
     */
    private void addElement() {

        // check: add the string
        if (getTFQualValue().getText().trim().length() == 0) return;

        // increase index list
        qualifierIdxList[getLBQualifierList().getSelectedIndex()]++;

        // The count for the selected qualifier has already been raised before the duplicate check,
        // so this test sees the new row; example: with limit 1 the first value for a column brings
        // its count to 1 and disables Add for it.
        if (qualifierIdxList[getLBQualifierList().getSelectedIndex()] >= limitForIncludesExcludes)
            getPBAdd().setEnabled(false);

        // The label is taken from the list model at the selected list index, so a list entry must
        // be selected; the value is taken as typed, without trimming.
        String qualName  = (String)qualListModel.getElementAt(getLBQualifierList().getSelectedIndex());
        String qualValue = getTFQualValue().getText();
        // The key is consumed before the duplicate check, so a rejected value still uses up a
        // number; keys only need to be distinct, not consecutive.
        hashKey++;

        // Rejects a value already present for the same column by comparing column name and the
        // trimmed cell value of every row; on a match the earlier count increment is undone,
        // because no row is added.
        if (getTBQualifier().getRowCount() > 0) {
            for (int i = 0; i < getTBQualifier().getRowCount(); i++) {
                if (qualName.equals(getTBQualifier().getValueAt(i, 0).toString())
                    && qualValue.equals(getTBQualifier().getValueAt(i, 2).toString().trim())) {

        	    // the same qualifier value may only be specified once
        	    msgBoxMQP.setThreadLess(true);
        	    msgBoxMQP.showMessageBox(3305, 1, 0);
                    qualifierIdxList[getLBQualifierList().getSelectedIndex()]--;
                    return;
                }
            }
        }

        // The same Integer object is used as contentList key and stored in the row's hidden
        // column, so handlers can find the data object from a row.
        Integer hKey = new Integer(hashKey);

        // The selected radio button decides both the icon and the include flag stored in the new
        // data object.
        if (getRBInclude().isSelected()) {
            contentList.put(hKey, new QualifierTableData(qualName, imgInclude, qualValue, true, hKey));
        }
        else {
            contentList.put(hKey, new QualifierTableData(qualName, imgExclude, qualValue, false, hKey));
        }

        // The row is built from the stored data object, so the table row and the contentList entry
        // carry the same key in column 3.
        qualTableModel.addRow(((QualifierTableData)contentList.get(hKey)).getTableRowData());

        ((SimpleTableModel)getTBQualifier().getModel()).sortSelectionChanged(getTBQualifier().getColumn("Column name"), false);
        // The editable matrix is rebuilt for the new row count, with only column 2, the value,
        // editable in every row.
        boolean [][] cellEditableMatrix = new boolean[getTBQualifier().getRowCount()][4];

        for (int i = 0; i < getTBQualifier().getRowCount(); i++) {
            for (int j = 0; j < 4; j++) {
                if (j == 2) {
                    cellEditableMatrix[i][j] = true;
                }
                else {
                    cellEditableMatrix[i][j] = false;
                }
            }
        }

        qualTableModel.setCellEditableMatrix(cellEditableMatrix);
        qualTableModel.setEditable(true);

        // Resets the input area for the next entry: Include selected, value cleared and Add
        // disabled until keyReleased sees new text.
        getRBInclude().setSelected(true);
        getTBQualifier().repaint();
        getTFQualValue().setText("");
        getPBAdd().setEnabled(false);
    }


    /**
     * Function:
     *  This method builds the filter column list from the counter map file
     *
     *  Calls:
     *      setSelectionColumns()
     */
    public void buildFilterListFromFile(int aFunction, String fVersion) throws Throwable {

        // Takes the first PMFilterCounters element of the counter map; its children are the
        // candidate filter columns, and next() throws NoSuchElementException if the map has no
        // such element.
        Element PMFcntrs = ( Element ) counterMapFile.getElementsByTagName("PMFilterCounters").next();
        // Sized for all children; entries skipped by the version test leave slots at the end that
        // are filled with null below.
        String[] columnList = new String [PMFcntrs.getNumberOfChildren()];
        ListIterator it = PMFcntrs.getElements();
        columnMappingHashtable = new Hashtable();
        
        int colNo = 0;

        while (it.hasNext()) {

            Element el = (Element)it.next();

            // Children with a ver attribute are kept only when fVersion is at least that value,
            // both parsed as floats; example: fVersion "7.1" keeps ver "6.1" and "7.1" but skips
            // "8.1". Children without ver are always kept.
            if (el.getAttributeValue("ver") != null) {
                if (!(Float.valueOf(fVersion).doubleValue() >= Float.valueOf(el.getAttributeValue("ver")).doubleValue()))
                    continue;
            }
            // The label shown in the list is mapped to the upper-cased element name, which
            // getCounterName later looks up in the counter map.
            String colName = el.getName().toUpperCase();
            columnList[colNo] = el.getAttributeValue("label");
            columnMappingHashtable.put(columnList[colNo], colName);
            colNo++;
        }

        // Because the unused slots are all at the end, the labels added by restoreByString keep
        // list indices equal to their array indices.
        for (;colNo < columnList.length; colNo++) {
                columnList[colNo] = null;
        }

        // pass the column list to the list box

        setSelectionColumns(columnList);
        return;
    }


    /**
     * Function:
     *  This method checks the specified filter value.
     */
    private void checkFilterValue(String filterValue) {

        boolean error    = false;
        boolean firstTkn = true;
        String validStr  = "";

        String filterValueInput = filterValue.toUpperCase();

        // Check the maximum length
        if (filterValueInput.length() > 8) {
            error = true;
        }

        // Check for invalid characters
        if (error == false) {
            for (int i = 0; i < filterValueInput.length(); i++) {
                char c = filterValueInput.charAt(i);
                if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || (c == '.') ||
                    (c == '$') || (c == '#') || (c == '@')) {
                    ;
                }
                else {
                    error = true;
                    break;
                }
            }
        }

        // Check the maximum length and first character of each token
        if (error == false) {
            StringTokenizer stk = new StringTokenizer(filterValueInput, ".");
            while (stk.hasMoreTokens()) {
                String tk = stk.nextToken();
                if (tk.length() > 8) {
                    error = true;
                    break;
                }
                if (tk.length() > 0) {
                    if (firstTkn == true) {
                        if (tk.charAt(0) >= 'A' && tk.charAt(0) <= 'Z') {
                            firstTkn = false;
                        }
                        else {
                            error = true;
                            break;
                        }
                    }
                    else {
                        if ((tk.charAt(0) >= 'A' && tk.charAt(0) <= 'Z') ||
                            (tk.charAt(0) == '@')                        ||
                            (tk.charAt(0) == '$')                        ||
                            (tk.charAt(0) == '#')) {
                            ;
                        }
                        else {
                            error = true;
                            break;
                        }
                    }
                }
            }
        }

        // Check for double dot
        if (filterValueInput.indexOf("..") != -1) {
            error = true;
        }

        int pos = getTFQualValue().getCaretPosition();

        // Set the new filter value
        if (error == true) {
            getTFQualValue().setText(validStr);
            Toolkit.getDefaultToolkit().beep();
            getTFQualValue().setCaretPosition(pos - 1);
        }
        else {
            getTFQualValue().setText(filterValueInput);
            validStr = filterValueInput;
            getTFQualValue().setCaretPosition(pos);
        }

        return;
    }

    /**
     * Create the table model and initialize the columns.
     */
    private void createTable() {

        // Column order here fixes the model indices used everywhere else: 0 name, 1 icon, 2 value,
        // 3 key; QualifierTableData.getTableRowData must build rows in the same order.
        qualTableModel = new SimpleTableModel();
        System.out.println("build table model");
        // Header texts double as column identifiers, so the literals and bundle keys used in later
        // getColumn calls must match the ones added here.
        qualTableModel.addColumn("Column name");
        qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Inc/Exc"));
        qualTableModel.addColumn(resNLSB1.getString("THRD_Filter_Value"));
        qualTableModel.addColumn("HashKey");
        System.out.println("after addColumn");

        // The model is attached before listeners and editors are installed, because the column
        // lookups below go through the column model the table builds from it.
        getTBQualifier().setModel(qualTableModel);
        qualTableModel.setSortTable(getTBQualifier());
        getTBQualifier().getSelectionModel();
        getTBQualifier().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        System.out.println("set seletion mode");
        // One EventHandler receives model, selection, mouse, key and focus events from the table,
        // and mouse events from the qualifier list.
        qualTableModel.addTableModelListener(eventHandler);
        qualTableModel.addActionListener(eventHandler);
        getTBQualifier().getSelectionModel().addListSelectionListener(eventHandler);
        System.out.println("add listeners");
        getTBQualifier().addMouseListener(eventHandler);
        getTBQualifier().addKeyListener(eventHandler);
        getTBQualifier().addFocusListener(eventHandler);
        getLBQualifierList().addMouseListener(eventHandler);
        System.out.println("add more listeners");
        // The key column is removed from the view only; it stays in the model, which is why
        // handlers read it with qualTableModel.getValueAt(row, 3).
        getTBQualifier().getColumnModel().removeColumn(getTBQualifier().getColumn("HashKey"));
        System.out.println("create columns model");

        getTFTableQualValue().addMouseListener(eventHandler);

        // create specific cell editors
        System.out.println("try to add cell editor");
        TableCellEditor cl = null;
        // Value cells are edited with the shared upper-case field from getTFTableQualValue, which
        // also carries the mouse and key listeners for editing.
        TableColumn filterTbc = getTBQualifier().getColumn(resNLSB1.getString("THRD_Filter_Value"));
        filterTbc.setCellEditor(new DefaultCellEditor(getTFTableQualValue()));
        System.out.println("celleditor added");

        DefaultTableCellRenderer rnd = new DefaultTableCellRenderer();
        rnd.setToolTipText("Double Click to edit");
        filterTbc.setCellRenderer(rnd);

        // Equal minimum and maximum widths fix the icon column at 55 pixels.
        getTBQualifier().getColumn(resNLSB1.getString("THRD_Filter_Inc/Exc")).setMinWidth(55);
        getTBQualifier().getColumn(resNLSB1.getString("THRD_Filter_Inc/Exc")).setMaxWidth(55);

        getTBQualifier().getColumn("Column name").setMinWidth(65);

        // Initial matrix covers 100 rows with only column 2 editable; addElement and removeElement
        // replace it with one sized to the current row count.
        boolean [][] cellEditableMatrix = new boolean[100][4];
        int i;
        int j;

        for (i = 0; i < 100; i++) {
            for (j = 0; j < 4; j++) {
                if (j == 2) {
                    cellEditableMatrix[i][j] = true;
                }
                else {
                    cellEditableMatrix[i][j] = false;
                }
            }
        }

        qualTableModel.setCellEditableMatrix(cellEditableMatrix);
        qualTableModel.setEditable(true);
    }

    /**
     * Builds a counter for every row of the qualifier table.
     * @return the counters, or null if the table is empty or no controller is set
     */
    public Counter[] getAllQualifiers() {

        // Returns null both for an empty table and when no controller is set; the table field is
        // read directly, so the table must already exist.
        if (ivjTBQualifier.getRowCount() > 0 && counterMapController != null) {

            // Rows are read from the model's data vector, so the counters come out in model order,
            // with the hidden key still at index 3 of each row.
            Vector table = ((SimpleTableModel)ivjTBQualifier.getModel()).getDataVector();
            Counter[] countArr = new Counter[table.size()];

            for (int i = 0; i < table.size(); i++) {

                Vector tableRow = (Vector)table.elementAt(i);
                // The row's column label and icon choose between the FILTER and EXCLUDE symbolic
                // name in getCounterName.
                String columnName = getCounterName(tableRow);
                try {
                    // get the default counter object from Controller
                    Counter counterTemplate = counterMapController.getCounterTemplate(columnName);
                    // The value is padded with blanks to the template's length; example: template
                    // length 8 and value "AB" give "AB" followed by six blanks. A value as long as
                    // or longer than the template gets no padding.
                    StringBuffer valueStr   = new StringBuffer(counterTemplate.length());
                    valueStr.insert(0, (String)tableRow.elementAt(2));
                    for (int j = 0; j < counterTemplate.length() - ((String)tableRow.elementAt(2)).length(); j++) {
                        valueStr.append(' ');
                    }
                    countArr[i] = (Counter)new StringCounter(counterTemplate, valueStr.toString());
                } catch (Throwable oops) {
                    // A failure while building any one counter ends the whole conversion with null
                    // instead of a partly filled array.
                    handleException(oops);
                    return null;
                }
            }
            
            return countArr;
        }
        return null;
    }


    public Hashtable getColumnMappingHashtable() {
        return columnMappingHashtable;
    }

    /**
     * @return Node  ... the columns node
     */
    public Node getColumnsNode() {
        return columnsNode;
    }


    /**
     * Returns the symbolic counter name for a table row.
     * @param aVector the table row
     * @return the symbolic name, or null if not found
     */
    public String getCounterName(Vector aVector) {

        String qualifierString  =  (String)aVector.elementAt(0);
        boolean isFilter        =  true;
        ImageIcon anImageIcon   =  (ImageIcon)aVector.elementAt(1);

        // The icon is compared by identity with imgExclude; any other icon, including imgInclude,
        // counts as an include row.
        if (anImageIcon == imgExclude) {
            isFilter = false;
        }

        // Translates the list label back to the counter map element name stored by
        // buildFilterListFromFile.
        String tmpQualifier = (String)columnMappingHashtable.get(qualifierString);
        
        Element aNode = (Element)counterMapFile.getElementsByTagName(tmpQualifier).next();

        Element E = null;

        // A missing FILTER or EXCLUDE child makes next() throw, which becomes a null result here;
        // the lookup of the column element itself sits outside this try and propagates to the
        // caller.
        try {
            if (isFilter) {
                E = (Element)aNode.getElementsByTagName("FILTER").next();
            }
            else {
                E = (Element)aNode.getElementsByTagName("EXCLUDE").next();
            }
        }
        catch (Throwable oops) {
            return null;
        }

        return E.getAttributeValue("symbname");
    }

    /**
     * @return JComboBox  ... the include/exclude combo box
     */
    public JComboBox getincexcComboBox() {

        if (incexcBox == null) {

            try {

                // The model offers the include and exclude icons as its two entries, wrapped for
                // TestCellRenderer.
                incexcBox = new javax.swing.JComboBox(new CustomComboBoxModel(this));
                incexcBox.setName("Include_Exclude_ComboBox");
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }
        return incexcBox;
    }

    /**
     * Return the LBList property value.
     * @return javax.swing.JLabel
     */
    private JLabel getLBList() {

        if (ListLabel == null) {
            try {
                ListLabel = new javax.swing.JLabel();
                ListLabel.setName("LBList");
                ListLabel.setText("Column name");
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }
        return ListLabel;
    }

    /**
     * Return the LBQualifierList property value.
     * @return javax.swing.JList
     */
    private JList getLBQualifierList() {
        if (ivjLBQualifierList == null) {
            try {
                ivjLBQualifierList = new javax.swing.JList();
                ivjLBQualifierList.setName("LBQualifierList");
                ivjLBQualifierList.setToolTipText(resNLSB1.getString("THRD_Filter_LBQualifierList_toolTipText"));
                ivjLBQualifierList.setBounds(0, 0, 140, 309);
                // Single selection keeps one current index, which addElement, keyPressed and
                // keyReleased use to address qualifierIdxList.
                ivjLBQualifierList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }
        return ivjLBQualifierList;
    }

    /**
     * Return the LBRadio property value.
     * @return javax.swing.JLabel
     */
    private JLabel getLBRadio() {

        if (RadioLabel == null) {

            try {
                RadioLabel = new javax.swing.JLabel();
                RadioLabel.setName("LBRadio");
                RadioLabel.setText("Filter criterion");
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return RadioLabel;
    }

    /**
     * Return the LBTable property value.
     * @return javax.swing.JLabel
     */
    private JLabel getLBtable() {

        if (TableLabel == null) {

            try {
                TableLabel = new javax.swing.JLabel();
                TableLabel.setName("LBTable");
                TableLabel.setText("");
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return TableLabel;
    }

    /**
     * Return the LBValue property value.
     * @return JLabel
     */
    private JLabel getLBValue() {

        if (ValueLabel == null) {

            try {
                ValueLabel = new javax.swing.JLabel();
                ValueLabel.setName("LBValue");
                ValueLabel.setText("Value");
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ValueLabel;
    }

    /**
     * Get limit for includes and excludes. The limit is for
     * every qualifier, not for all!
     */
    public int getLimitForIncludesExcludes() {
        return limitForIncludesExcludes;
    }

    
    /**
     * Function:
     * Builds the menu element with the include/exclude item
     * for the given action.
     *
     * @param anAction action command prefix of the item
     * @param aFlag    true for the exclude item, false for the include item
     * @return the parsed menu element
     *
     * @exception PMInternalException if the menu XML cannot be parsed
     * */
    private Element getMenuElement(String anAction, boolean aFlag)throws PMInternalException {
        	String MenuPatternOpen = "<Menu> More ";
        	String MenuPatternClose = "</Menu>";
        	StringBuffer EditXml = null;
        	StringBuffer IncExcXml = null;
        	StringBuffer XmlToParse = null;
        	StringBuffer TagOpen = new StringBuffer();
        	TagOpen.append("<Item actionCommand=\"");
        	StringBuffer TagStringBuffer = new StringBuffer();
        	TagStringBuffer.append(TagOpen);
        	if (aFlag) {
        	    TagStringBuffer.append(anAction);
    		    TagStringBuffer.append(".disable\">%Exclude</Item>");
        	 } else {
     	        TagStringBuffer.append(anAction);
    		    TagStringBuffer.append(".enable\">%Include</Item>"); 
        	 }

        	XmlToParse = new StringBuffer();
        	XmlToParse.append(MenuPatternOpen).append(TagStringBuffer.toString()).append(MenuPatternClose);
        	Element MenuElement;
      
    		try {
    			StringReader sr = new StringReader(XmlToParse.toString());
    			    MenuElement = (Element)new ParserHandler().parseStream(sr).getChildAt(0);
    		} catch (Exception oops) {
    		    throw new PMInternalException(oops);
    		}
    		    
    		return MenuElement;    	    
    }
    
    /**
     * Function:
     * Builds the context menu element of the qualifier table with the
     * edit, include/exclude and delete items.
     *
     * @param aFlag true for the exclude item, false for the include item
     * @return the parsed menu element
     *
     * @exception PMInternalException if the menu XML cannot be parsed
     * */
    private Element getMenuElement(boolean aFlag)throws PMInternalException {
        	// Builds the table's context menu as XML text and parses it, so the action commands
        	// written here must match the strings compared in the menu handler in mouseClicked:
        	// Edit.edit, IncExc.disable or IncExc.enable, and Delete.delete.
        	String MenuPatternOpen = "<Menu> More ";
        	String MenuPatternClose = "</Menu>";
        	StringBuffer EditXml = null;
        	StringBuffer IncExcXml = null;
        	StringBuffer DeleteXml = null;
        	StringBuffer XmlforMenu = null;
        	StringBuffer TagOpen = new StringBuffer();
        	TagOpen.append("<Item actionCommand=\"");
        	StringBuffer TagStringBuffer = new StringBuffer();
        	TagStringBuffer.append(TagOpen);

    		EditXml = new StringBuffer();
    		EditXml.append(TagStringBuffer.toString()).append("Edit").append(".edit\">%Edit Value</Item>");
    		StringBuffer IncExc = new StringBuffer();
    		IncExc.append(EditXml.toString()).append("<Item actionCommand=\"").append("IncExc");
        	// aFlag is the row's current include state: an included row is offered Exclude with
        	// IncExc.disable, an excluded row Include with IncExc.enable.
        	if (aFlag) {
        		IncExcXml = new StringBuffer();
        		IncExcXml.append(IncExc.toString()).append(".disable\">%Exclude</Item>");
        	} else {
        		IncExcXml = new StringBuffer();
        		IncExcXml.append(IncExc.toString()).append(".enable\">%Include</Item>");
        	}
        	StringBuffer Seperator = new StringBuffer();
        	Seperator.append(IncExcXml.toString()).append("<seperator/>");
        	StringBuffer Delete = new StringBuffer();
        	Delete.append(Seperator.toString()).append("<Item actionCommand=\"").append("Delete");
        	DeleteXml = new StringBuffer();
        	DeleteXml.append(Delete.toString()).append(".delete\" access=\"[]delete\">%Delete</Item>");
        	XmlforMenu = new StringBuffer();
        	XmlforMenu.append(MenuPatternOpen).append(DeleteXml.toString()).append(MenuPatternClose);
        	Element MenuElement;
      
    		try {
    			StringReader sr = new StringReader(XmlforMenu.toString());
    			// The first child of the parsed root is the Menu element handed to XMLPopupMenu;
    			// parse errors are wrapped in PMInternalException, which mouseClicked catches.
    			MenuElement = (Element)new ParserHandler().parseStream(sr).getChildAt(0);
    		} 
    		catch (Exception oops) {
    		    throw new PMInternalException(oops);
    		}
    		    
		return MenuElement;    	    
    }
    
    /**
     * Return the PBAdd property value.
     * @return javax.swing.JButton
     */
    private JButton getPBAdd() {

        if (ivjPBAdd == null) {
            try {
                ivjPBAdd = new javax.swing.JButton();
                ivjPBAdd.setName("PBAdd");
                ivjPBAdd.setToolTipText("Add Qualifier");
                ivjPBAdd.setText("");
                ivjPBAdd.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
                // EventHandler tells the buttons apart by source, so this action command is not
                // what triggers addElement.
                ivjPBAdd.setActionCommand("a>>");
                ImageIcon Icon = new ImageIcon(getClass().getResource("/Dgokarri.gif"));
                ivjPBAdd.setIcon(Icon);
                ivjPBAdd.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ivjPBAdd;
    }


    /**
     * Return the PBRem property value.
     * @return javax.swing.JButton
     */
    private JButton getPBRem() {

        if (ivjPBRem == null) {

            try {
                ivjPBRem = new javax.swing.JButton();
                ivjPBRem.setName("PBRem");
                ivjPBRem.setToolTipText("Remove Qualifier");
                ivjPBRem.setText("Delete");
                ivjPBRem.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
                ivjPBRem.setActionCommand("a<<");
                ivjPBRem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ivjPBRem;
    }

    /**
     * Return the PRadioButtons property value.
     * @return javax.swing.JPanel
     */
    private JPanel getPRadioButtons() {

        if (ivjPRadioButtons == null) {

            try {
                javax.swing.border.Border  filter = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                                                              java.awt.Color.black),
                                                              "Filter selection",
                                                              TitledBorder.LEFT,
                                                              TitledBorder.TOP);

                ivjPRadioButtons = new javax.swing.JPanel();
                ivjPRadioButtons.setName("PRadioButtons");
                ivjPRadioButtons.setBorder(filter);
                ivjPRadioButtons.setLayout(new GridBagLayout());

                // Grid: column 1 holds the list label above the list, which spans rows 2 to 6;
                // column 2 stacks value label, value field, criterion label and the two radio
                // buttons in rows 1 to 5.
                GridBagConstraints constraintsSPQual = new GridBagConstraints();
                constraintsSPQual.gridx = 1;
                constraintsSPQual.gridy = 1;
                constraintsSPQual.anchor = GridBagConstraints.WEST;
                constraintsSPQual.insets = new Insets(0, 10, 0, 0);
                // The field is assigned before these add calls, so getPRadioButtons() returns the
                // panel being built instead of creating another one.
                getPRadioButtons().add(getLBList(), constraintsSPQual);
    
                GridBagConstraints constraints1 = new GridBagConstraints();
                constraints1.gridx = 1;
                constraints1.gridy = 2;
                constraints1.gridheight = 5;
                constraints1.fill = GridBagConstraints.BOTH;
                constraints1.anchor = GridBagConstraints.WEST;
                constraints1.weightx = 1.0;
                constraints1.weighty = 1.0;
                // The extra 235 pixels of internal height give the qualifier list its tall default
                // size.
                constraints1.ipady = 235;
                constraints1.insets = new Insets(5, 10, 10, 0);
                getPRadioButtons().add(getSPQualifierList(), constraints1);
    
                GridBagConstraints constraints3 = new GridBagConstraints();
                constraints3.gridx = 2;
                constraints3.gridy = 1;
                constraints3.anchor = GridBagConstraints.WEST;
                constraints3.ipady = -2;
                constraints3.insets = new Insets(0, 10, 0, 10);
                getPRadioButtons().add(getLBValue(), constraints3);
    
                GridBagConstraints constraints4 = new GridBagConstraints();
                constraints4.gridx = 2;
                constraints4.gridy = 2;
                constraints4.fill = GridBagConstraints.HORIZONTAL;
                constraints4.anchor = GridBagConstraints.NORTHWEST;
                constraints4.ipadx = 80;
                constraints4.insets = new Insets(5, 10, 0, 10);
                getPRadioButtons().add(getTFQualValue(), constraints4);
    
                GridBagConstraints constraints5 = new GridBagConstraints();
                constraints5.gridx = 2;
                constraints5.gridy = 3;
                constraints5.anchor = GridBagConstraints.WEST;
                constraints5.ipady = -2;
                constraints5.insets = new Insets(20, 10, 0, 10);
                getPRadioButtons().add(getLBRadio(), constraints5);
    
                GridBagConstraints constraints6 = new GridBagConstraints();
                constraints6.gridx = 2;
                constraints6.gridy = 4;
                constraints6.anchor = GridBagConstraints.WEST;
                constraints6.ipady = -2;
                constraints6.insets = new Insets(5, 10, 0, 10);
                getPRadioButtons().add(getRBInclude(), constraints6);
    
                GridBagConstraints constraints7 = new GridBagConstraints();
                constraints7.gridx = 2;
                constraints7.gridy = 5;
                constraints7.anchor = GridBagConstraints.WEST;
                constraints7.ipady = -2;
                constraints7.insets = new Insets(0, 10, 0, 10);
                getPRadioButtons().add(getRBExclude(), constraints7);
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ivjPRadioButtons;
    }

    /**
     * Return the RBExclude property value.
     * @return javax.swing.JRadioButton
     */
    public JRadioButton getRBExclude() {
        if (ivjRBExclude == null) {
            try {
                ivjRBExclude = new JRadioButton();
                ivjRBExclude.setName("RBExclude");
                ivjRBExclude.setText(resNLSB1.getString("THRD_Filter_RBExclude_text"));
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ivjRBExclude;
    }

    /**
     * Return the RBInclude property value.
     * @return javax.swing.JRadioButton
     */
    public JRadioButton getRBInclude() {

        if (ivjRBInclude == null) {
            try {
                ivjRBInclude = new JRadioButton();
                ivjRBInclude.setName("RBInclude");
                ivjRBInclude.setText(resNLSB1.getString("THRD_Filter_RBInclude_text"));
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ivjRBInclude;
    }

    /**
     * Return the SPQualifierList property value.
     * @return javax.swing.JScrollPane
     */
    public JScrollPane getSPQualifierList() {

        if (ivjSPQualifierList == null) {

            try {
                ivjSPQualifierList = new javax.swing.JScrollPane();
                ivjSPQualifierList.setName("SPQualifierList");
                // The field is already assigned when this call runs, so it returns the same scroll
                // pane and the list becomes its view.
                getSPQualifierList().setViewportView(getLBQualifierList());
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ivjSPQualifierList;
    }

    /**
     * Return the SPQualTable property value.
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getSPQualTable() {

        if (ivjSPQualTable == null) {

            try {
                ivjSPQualTable = new javax.swing.JScrollPane();
                ivjSPQualTable.setName("SPQualTable");
                ivjSPQualTable.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                ivjSPQualTable.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                // getTBQualifier calls back into this method while the table is being created;
                // because ivjSPQualTable is assigned first, that nested call returns this pane and
                // does not build a second one.
                getSPQualTable().setViewportView(getTBQualifier());
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ivjSPQualTable;
    }

    /**
     * Return the TablePanel property value.
     * @return javax.swing.JPanel
     */
    private JPanel getTablePanel() {

        if (TablePanel == null) {

            try {
                javax.swing.border.Border  filter = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
                                                              java.awt.Color.black),
                                                              "Filter definition",
                                                              TitledBorder.LEFT,
                                                              TitledBorder.TOP);

                TablePanel = new javax.swing.JPanel();
                TablePanel.setName("TablePanel");
                TablePanel.setBorder(filter);
                TablePanel.setLayout(new GridBagLayout());

                // Rows: an empty label, the table's scroll pane taking all extra space, and Remove
                // anchored at the bottom right.
                GridBagConstraints constraintsSPTable1 = new GridBagConstraints();
                constraintsSPTable1.gridx = 1;
                constraintsSPTable1.gridy = 1;
                constraintsSPTable1.anchor = GridBagConstraints.WEST;
                constraintsSPTable1.insets = new Insets(0, 10, 0, 0);
                TablePanel.add(getLBtable(), constraintsSPTable1);

                GridBagConstraints constraintsSPTable = new GridBagConstraints();
                constraintsSPTable.gridx = 1;
                constraintsSPTable.gridy = 2;
                constraintsSPTable.fill = GridBagConstraints.BOTH;
                constraintsSPTable.anchor = GridBagConstraints.WEST;
                constraintsSPTable.weightx = 1.0;
                constraintsSPTable.weighty = 1.0;
                constraintsSPTable.ipadx = 230;
                constraintsSPTable.ipady = 150;
                constraintsSPTable.insets = new Insets(5, 10, 0, 10);
                TablePanel.add(getSPQualTable(), constraintsSPTable);

                GridBagConstraints constraintsSPTable3 = new GridBagConstraints();
                constraintsSPTable3.gridx = 1;
                constraintsSPTable3.gridy = 3;
                constraintsSPTable3.anchor = GridBagConstraints.SOUTHEAST;
                constraintsSPTable3.insets = new Insets(5, 10, 10, 10);
                TablePanel.add(getPBRem(), constraintsSPTable3);
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return TablePanel;
    }

    /**
     * Return the TablePopupMenu property value.
     * @return javax.swing.JPopupMenu
     */
    public JPopupMenu getTablePopupMenu() {

        if (TablePopupMenu == null) {

            try {
                TablePopupMenu = new JPopupMenu();
                TablePopupMenu.setName("TablePopupMenu");
                EditMenuItem = new JMenuItem("Edit");
                IncExcMenuItem = new JMenuItem("test");
                DeleteMenuItem = new JMenuItem("Delete");
                TablePopupMenu.add(EditMenuItem);
                TablePopupMenu.add(IncExcMenuItem);
                TablePopupMenu.addSeparator();
                TablePopupMenu.add(DeleteMenuItem);
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return TablePopupMenu;
    }

    /**
     * @return java.lang.Object  ... the table settings
     */
    public Object getTableSettings() {
        // Reads the table field directly, so the table must already have been created.
        return ((SimpleTableModel)ivjTBQualifier.getModel()).getTableSettings();
    }

    /**
     * Return the TBQualifier property value.
     * @return javax.swing.JTable
     */
    public JTable getTBQualifier() {

        if (ivjTBQualifier == null) {

            try {
                ivjTBQualifier = new javax.swing.JTable();
                ivjTBQualifier.setName("TBQualifier");
                // ivjTBQualifier is already assigned here, so the call into getSPQualTable, which
                // calls this method back, gets this table rather than building a second one.
                getSPQualTable().setColumnHeaderView(ivjTBQualifier.getTableHeader());
                ivjTBQualifier.setToolTipText(resNLSB1.getString("THRD_Filter_TBQualifier_toolTipText"));
                // Columns keep their set widths and the scroll pane scrolls horizontally instead
                // of squeezing them to fit.
                ivjTBQualifier.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
                ivjTBQualifier.setBounds(0, 0, 196, 276);
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return ivjTBQualifier;
    }

    /**
     * Return the TFQualValue property value.
     * @return javax.swing.JTextField
     */
    private JTextField getTFQualValue() {

        if (tFQualValue == null) {

            try {
                // Entry field for new values; its key and mouse events drive the state of the Add
                // button and the radio buttons.
                tFQualValue = new UpperCaseTextField();
                tFQualValue.setName("TFQualValue");
                tFQualValue.setToolTipText("Enter Value");
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return tFQualValue;
    }

    /**
     * @return JTextField  ... the tabelqualvalue -> tableValue
     */
    public JTextField getTFTableQualValue() {

        if (tableValue == null) {

            try {
                // A separate instance from the entry field, used as the cell editor of the value
                // column.
                tableValue = new UpperCaseTextField(); // also for table value
                tableValue.setName("TFTableQualValue");
            }
            catch (Throwable oops) {
                handleException(oops);
            }
        }

        return tableValue;
    }

    /**
     * @return java.lang.String  ... the filename
     */
    public String getXmlFileName() {
        return xmlFileName;
    }

    /**
     * Called whenever the part throws an exception.
     * @param exception the exception
     */
    private void handleException(Throwable exception) {

        
    }

    /**
     * Create the panel.
     */
    private void initialize() throws Throwable {

        try {
            // createTable runs first so the table, its model and its listeners exist before the
            // table panel is laid out around them.
            createTable();
            setName("MultipleQualifyPrimary");
            setLayout(new GridBagLayout());
            setSize(496, 350);

            // Three grid columns: the selection panel, the Add button between them, and the
            // definition panel, with both panels stretching vertically.
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 1;
            constraints1.gridy = 1;
            constraints1.gridwidth = 1;
            constraints1.gridheight = 2;
            constraints1.weighty = 1.0;
            constraints1.fill = GridBagConstraints.VERTICAL;
            constraints1.ipadx = 80;
            constraints1.anchor = GridBagConstraints.NORTHWEST;
            constraints1.insets = new Insets(5, 10, 5, 5);

            this.add(getPRadioButtons(), constraints1);

            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 2;
            constraints3.gridy = 1;
            constraints3.anchor = GridBagConstraints.NORTHWEST;
            constraints3.ipadx = -17;
            constraints3.ipady = 3;
            constraints3.insets = new Insets(13, 0, 0, 0);
            this.add(getPBAdd(), constraints3);

            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 3;
            constraints2.gridy = 1;
            constraints2.gridwidth = 1;
            constraints2.gridheight = 2;
            constraints2.weighty = 1.0;
            constraints2.fill = GridBagConstraints.VERTICAL;
            constraints2.anchor = GridBagConstraints.NORTHWEST;
            constraints2.insets = new Insets(5, 5, 5, 10);
            this.add(getTablePanel(), constraints2);
        }
        catch (Throwable oops) {
            handleException(oops);
        }

        // The icons are created after the layout try block, so they are set even when the layout
        // part fails; rows and getCounterName rely on these two instances.
        imgInclude   = new ImageIcon(getClass().getResource("/include.gif"), "Include Qualifier");
        imgExclude   = new ImageIcon(getClass().getResource("/exclude.gif"), "Exclude Qualifier");
        qualListModel = new DefaultListModel();
        getLBQualifierList().setModel(qualListModel);
        // The group makes Include and Exclude mutually exclusive; Include starts selected while
        // Add and Remove start disabled until typed text or a table selection enables them.
        mainGroup = new ButtonGroup();
        mainGroup.add(getRBExclude());
        mainGroup.add(getRBInclude());

        getRBInclude().setSelected(true);
        getPBRem().setEnabled(false);
        getPBAdd().setEnabled(false);

        getPBAdd().addActionListener(eventHandler);
        getPBRem().addActionListener(eventHandler);
        getTFQualValue().addMouseListener(eventHandler);
        getTFQualValue().addKeyListener(eventHandler);
        getTFTableQualValue().addKeyListener(eventHandler);
        getPBRem().addFocusListener(eventHandler);

        // The counter map is loaded last; buildFilterListFromFile, getCounterName and
        // restoreCounterDataInTable all read it.
        counterMapFile = XMLHandler.load("DgokCounterMap");
    }

    /**
     * Main entry point - starts the panel when it is run as an application.
     * @param args the CLI arguments
     */
    public static void main(java.lang.String[] args) {

        try {
            java.awt.Frame frame = new java.awt.Frame();
            // Sizes the frame to the panel, then after showing it adds the frame insets, which are
            // known once the frame is displayed, so the panel keeps its full area inside the
            // borders.
            java.awt.Component myPnl = new MultipleFilterPnl();
            frame.add("Center", myPnl);
            frame.setSize(myPnl.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right,
                          frame.getHeight() + insets.top + insets.bottom);

            frame.setVisible(true);
        }
        catch (Throwable oops) {
            System.err.println("Exception occurred in main() of java.awt.Panel");
            oops.printStackTrace(System.out);
        }
    }

    /**
     * Remove the selected qualifier from the qualifier table.
     */
    private void removeElement() {

        int showLine = getTBQualifier().getSelectedRow();
        int[] selected = getTBQualifier().getSelectedRows();

        // nothing selected, nothing to remove
        if (selected.length == 0)
            return;

        try {
            // Removes rows from the highest index down so that each removal leaves the indices of
            // the rows still to remove unchanged; example: selected rows 1 and 3 are removed as 3,
            // then 1.
            for (int i = selected.length - 1; i >= 0; i--) {
                // The row's label is read before removeRow, since afterwards that index holds
                // another row; a label not found in the list leaves every count unchanged.
                int idx = qualListModel.indexOf(getTBQualifier().getValueAt(selected[i], 0));
                qualTableModel.removeRow(selected[i]);
                if (idx >= 0)
                    qualifierIdxList[idx]--;
            }

            // The editable matrix is rebuilt for the smaller row count, again with only the value
            // column editable.
            boolean [][] cellEditableMatrix = new boolean[getTBQualifier().getRowCount()][4];
            int i;
            int j;

            for (i = 0; i < getTBQualifier().getRowCount(); i++) {
                for (j = 0; j < 4; j++) {
                    if (j == 2) {
                        cellEditableMatrix[i][j] = true;
                    }
                    else {
                        cellEditableMatrix[i][j] = false;
                    }
                }
            }

            qualTableModel.setCellEditableMatrix(cellEditableMatrix);
            qualTableModel.setEditable(true);
        }
        catch (Exception e) {

        }


        getTBQualifier().repaint();

        // Keeps the selection near the removed rows; example: with three rows and row 2 removed,
        // two rows remain and row 1 is selected; when the table becomes empty nothing is selected.
        if (selected[0] < getTBQualifier().getRowCount())
            getTBQualifier().setRowSelectionInterval(selected[0], selected[0]);
        else if (selected[0] > 0) {
            getTBQualifier().setRowSelectionInterval(selected[0] - 1, selected[0] - 1);
        }
    }

    /**
     * Fills the qualifier list from the ranked counters of the columns node
     * and clears the qualifier table.
     * */
    private void restore() {

        // Nothing happens until a columns node has been set.
        if (columnsNode == null) return;
            
        ListIterator it = ((Element)columnsNode).getElementsByTagName("PMCounter");
        getLBQualifierList().removeAll();
        qualListModel.removeAllElements();

        while (it.hasNext()) {

            Element aFilterNode = (Element)it.next();

            // Only PMCounter elements with a non-empty rank attribute become list entries, in
            // document order.
            if (aFilterNode.getAttributeValue("rank") != null && !aFilterNode.getAttributeValue("rank").equals("")) {
                qualListModel.addElement(aFilterNode.getAttributeValue("label"));

                qualifierCounter++;
            }
        }

        // Selects the first entry so addElement and the key handlers have a valid index, then
        // sizes the counts from qualifierCounter and empties the table and the value field.
        getLBQualifierList().setSelectedIndex(0);
        qualifierIdxList = new int[qualifierCounter];
        qualTableModel.removeAllElements();
        getTBQualifier().repaint();
        getTFQualValue().setText("");
    }

    /**
     * Restore situation with length of listBoxElements
     */
    private void restoreByString() {
        
        // A null or empty label array leaves the list, counts and table as they are.
        if (listBoxElements == null || listBoxElements.length == 0)
        	return;
        
        qualListModel.removeAllElements();
        // Counts are sized to the whole array, null slots included; since nulls only trail in
        // arrays from buildFilterListFromFile, each added label's list index matches its count
        // slot.
        qualifierIdxList = new int[listBoxElements.length];
        for (int i = 0; i < listBoxElements.length; i++) {
        	if(listBoxElements[i] != null)
        		qualListModel.addElement(listBoxElements[i]);
        	qualifierIdxList[i] = 0;
        }
        // Selecting the first entry gives the add path a valid list index right away.
        getLBQualifierList().setSelectedIndex(0);
    }

    /**
     * Adds a table row for every given counter.
     *
     * @param counterArr the counters to show
     * */
    public void restoreCounterDataInTable(Counter[] counterArr) {
        
        // For each counter, the map element named like the counter gives the column through its
        // text content and whether it is an include counter through its include attribute.
        for (int i = 0; i < counterArr.length; i++) {
            
            Counter aCounter = counterArr[i];
            
            try {
                
                // A counter name absent from the map makes next() throw NoSuchElementException;
                // the catch below skips that counter and goes on, while any other error stops the
                // loop.
                Element E = (Element)counterMapFile.getElementsByTagName(aCounter.getName()).next();
                hashKey++;
                Integer hKey = new Integer(hashKey);

                // Reverse lookup: searches the mapping for the list label whose element name
                // equals the map element's text data.
                Enumeration keys = columnMappingHashtable.keys();
                String normalizedName = null;
                while (keys.hasMoreElements()) {

                    normalizedName = (String)keys.nextElement();
                    if (((String)columnMappingHashtable.get(normalizedName)).equals(E.getData()))
                    	break;
                }

                // include="Y" selects the include icon and flag; any other value gives an exclude
                // row.
                if (E.getAttributeValue("include").equals("Y")) {
                    contentList.put(hKey, new QualifierTableData(normalizedName, imgInclude, aCounter.toString(), true, hKey));
                }
                else {
                    contentList.put(hKey, new QualifierTableData(normalizedName, imgExclude, aCounter.toString(), false, hKey));
                }

                qualTableModel.addRow(((QualifierTableData)contentList.get(hKey)).getTableRowData());
                // Raises the label's count so the per-column limit also covers restored rows;
                // skipped when the counts don't exist yet or the label is not in the list.
                int idx = qualListModel.indexOf(normalizedName);
                if (qualifierIdxList != null && idx >= 0)
                    qualifierIdxList[idx]++;
                getTBQualifier().repaint();
            }
            catch (Throwable oops) {
                if (!(oops instanceof NoSuchElementException)) {
                    handleException(oops);
                    return;
                }
            }                                        
        }
        // Remove is enabled whenever any counters were passed in, even if some of them were
        // skipped.
        if (counterArr.length > 0) {
            getPBRem().setEnabled(true);
        }
    }

    /**
     * @param aHashtable the column mapping
     */
    public void setColumnMappingHashtable(Hashtable aHashtable) {
        columnMappingHashtable = aHashtable;
    }
    
    /**
     * @param columnsNode the columns node
     */
    public void setColumnsNode(Node columnsNode) {
        // Setting the node immediately rebuilds the list and clears the table through restore().
        this.columnsNode = columnsNode;
        restore();
    }

    /**
     * Moves the focus to the qualifier list.
     * */
    public void setFocustoList() {
        getLBQualifierList().requestFocus();
    }


    /**
     * Set limit for includes and excludes. The limit is for
     * every qualifier, not for all!
     */
    public void setLimitForIncludesExcludes(int aLimit) {
        // Rows already over a new, lower limit are kept; the limit only gates later adds.
        limitForIncludesExcludes = aLimit;
    }


    /**
     * @param prSelColumns the entries of the qualifier list
     */
    public void setSelectionColumns(String [] prSelColumns) {
        
        // Replaces the list entries and resets all counts through restoreByString; the table rows
        // are left as they are.
        listBoxElements = prSelColumns;
        restoreByString();
    }


    /**
     * @param someSettings the table settings
     */
    public void setTableSettings(Object someSettings) {
        ((SimpleTableModel)getTBQualifier().getModel()).setTableSettings(someSettings);
    }

    /**
     * @param filename
     */
    public void setXmlFileName(String filename) {
        xmlFileName = filename;
    }



    /**
     * Class for event handling.
     */
    class EventHandler implements ActionListener, KeyListener, TableModelListener, ListSelectionListener, MouseListener, FocusListener {

        /**
            invoked when a component looses the keyboard focus.
        */
        public void focusLost(FocusEvent e) {

            // Leaving the Remove button ends row mode: the radio buttons become usable again and
            // Remove stays disabled until the table regains focus.
            if (e.getSource() == getPBRem()) {
                getRBExclude().setEnabled(true);
                getRBInclude().setEnabled(true);
                getPBRem().setEnabled(false);
            }
        }

        /**
            invoked when a component gets the keyboard focus.
        */
        public void focusGained(FocusEvent e) {

            // Focus on the table with the value column selected prepares the shared editor field
            // with its text selected.
            if (e.getSource() == getTBQualifier()
                && getTBQualifier().getSelectedColumn() == 2) {
                getTFTableQualValue().setEnabled(true);
                getTFTableQualValue().setEditable(true);
                getTFTableQualValue().setSelectionStart(0);
                getTFTableQualValue().setSelectionEnd(getTFTableQualValue().getText().length());
                getTFTableQualValue().select(0, 4);
            }

            // While the table has focus, Remove is enabled and the radio buttons are disabled,
            // since they only apply to new entries.
            if (e.getSource() == getTBQualifier()) {
                getPBRem().setEnabled(true);
                getRBExclude().setEnabled(false);
                getRBInclude().setEnabled(false);
            }
        }

        public void mouseEntered(MouseEvent evt) {

            if (evt.getSource() == getTFTableQualValue()) {
                getTFTableQualValue().setCursor(new Cursor(Cursor.TEXT_CURSOR));
            }
        }

        /**
        * Invoked when the mouse button has been released on a component.
        */
        public void mouseReleased(MouseEvent evt) {

            // Clicking the list starts a new entry: value cleared, Include reselected, Remove
            // disabled and any table selection dropped.
            if (evt.getSource() == getLBQualifierList()) {
                getPBRem().setEnabled(false);
                getTFQualValue().setText("");
                getRBExclude().setEnabled(true);
                getRBInclude().setEnabled(true);
                getRBInclude().setSelected(true);

                if (getTBQualifier().getRowCount() > 0) {
                    getTBQualifier().clearSelection();
                }
            }

            // Clicking the value field also leaves row mode, but keeps the typed text and the
            // chosen radio button.
            if (evt.getSource() == getTFQualValue()) {
                getPBRem().setEnabled(false);
                getRBExclude().setEnabled(true);
                getRBInclude().setEnabled(true);

                if (getTBQualifier().getRowCount() > 0) {
                    getTBQualifier().clearSelection();
                }
            }
        }

        /**
         * Shows the context menu on a right click and toggles
         * include/exclude on a double click in the include/exclude column.
         */
        public void mouseClicked(MouseEvent evt) {

            boolean isFilterTbl;

            if (evt.getSource() == getTBQualifier()) {

                if (getTBQualifier() == null) {
                    return;
                }

                // Any click in the table switches to row mode and discards the pending value.
                getRBExclude().setEnabled(false);
                getRBInclude().setEnabled(false);
                getTFQualValue().setText("");
                getPBAdd().setEnabled(false);
                getPBRem().setEnabled(true);
                int i = getTBQualifier().getSelectedRow();

                // The clicked row's include flag is read from its data object, found through the
                // hidden key in model column 3.
                isFilterTbl = ((QualifierTableData)contentList.get(
                                   qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3))).isIncluded();

                // Exact equality with BUTTON3_MASK means a plain right click; with a modifier key
                // held as well the menu does not open.
                if (evt.getModifiers() == InputEvent.BUTTON3_MASK) {

                    try {

                        // The menu offers Exclude or Include according to the row's current flag,
                        // and the listener acts on whichever row is selected when an item is
                        // chosen.
                        XMLPopupMenu popUp = new XMLPopupMenu(getMenuElement(isFilterTbl));
                        ActionListener contextMenuHandler = new ActionListener() {
                            public void actionPerformed(ActionEvent e) {

                                // The command is compared by value with the literals, so any
                                // String instance the menu delivers matches.
                                if ("IncExc.disable".equals(e.getActionCommand())) {
                                    QualifierTableData tableData = ((QualifierTableData)contentList.get(qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3)));
                                    // setImage also writes the include flag, so setisIncluded must
                                    // come after it to leave the flag false; the model cell is set
                                    // separately because the row holds its own icon reference.
                                    tableData.setImage(imgExclude, true);
                                    tableData.setisIncluded(false);
                                    qualTableModel.setValueAt(imgExclude, getTBQualifier().getSelectedRow(), 1);
                                    getTBQualifier().repaint();
                                }
                                else if ("IncExc.enable".equals(e.getActionCommand())) {
                                    QualifierTableData tableData = ((QualifierTableData)contentList.get(qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3)));
                                    tableData.setImage(imgInclude, true);
                                    tableData.setisIncluded(true);
                                    qualTableModel.setValueAt(imgInclude, getTBQualifier().getSelectedRow(), 1);
                                    getTBQualifier().repaint();
                                }
                                else if ("Delete.delete".equals(e.getActionCommand())) {
                                    removeElement();
                                }
                                else if ("Edit.edit".equals(e.getActionCommand())) {
                                    // Edit only selects the value column; editing then starts
                                    // through the cell editor.
                                    getTBQualifier().setColumnSelectionInterval(2, 2);
                                }
                            }
                        }
                        ;
                                            
                        popUp.addActionListener(contextMenuHandler);
                        // With the value column selected the menu opens 110 pixels left of the
                        // click, otherwise at the click, in both cases 20 pixels lower.
                        if (getTBQualifier().getSelectedColumn() == 2) {
                            popUp.show(getTBQualifier(), evt.getX() - 110, evt.getY() + 20);
                        }
                        else {
                            popUp.show(getTBQualifier(), evt.getX(), evt.getY() + 20);
                        }
                        
                    }
                    catch (PMInternalException ex) {
                    }
                }

                // A double click in the icon column flips the row between include and exclude,
                // updating both the data object and the cell, and returns early.
                if (getTBQualifier().getSelectedColumn() == 1 && evt.getClickCount() == 2) {

                    if (isFilterTbl == false) {

                        QualifierTableData tbdat = ((QualifierTableData)contentList.get(
                                                        qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3)));
                        tbdat.setImage(imgInclude, true);
                        tbdat.setisIncluded(true);
                        qualTableModel.setValueAt(imgInclude, getTBQualifier().getSelectedRow(), 1);
                        getTBQualifier().repaint();
                        return;
                    }
                    else {

                        QualifierTableData tbdat = ((QualifierTableData)contentList.get(
                                                        qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3)));
                        tbdat.setImage(imgExclude, true);
                        tbdat.setisIncluded(false);
                        qualTableModel.setValueAt(imgExclude, getTBQualifier().getSelectedRow(), 1);
                        getTBQualifier().repaint();
                        return;
                    }
                }
            }

            if (evt.getSource() == getTBQualifier()) {
                getTFTableQualValue().setSelectionStart(0);
                getTFTableQualValue().setSelectionEnd(getTFTableQualValue().getText().length() - 1);
            }

        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseExited(MouseEvent evt) {
        }

        public void actionPerformed(ActionEvent evt) {

            // Buttons are told apart by source, so their action commands play no part here.
            if (evt.getSource() == getPBAdd()) {
                addElement();
            }
            else if (evt.getSource() == getPBRem()) {
                removeElement();
            }
        }

        public void keyPressed(KeyEvent e) {

            if (e.getSource() == getTFQualValue()
                || e.getSource() == getRBInclude()
                || e.getSource() == getRBExclude()) {
                // Enter adds the value under the same conditions that enable Add: non-blank text
                // and a count below the limit for the selected list entry.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {

                    if (getTFQualValue().getText().trim().length() == 0) {
                        return;
                    }

                    if (qualifierIdxList[getLBQualifierList().getSelectedIndex()] >= limitForIncludesExcludes) {
                        return;
                    }

                    addElement();
                }
            }
        }


        public void keyReleased(KeyEvent e) {

            boolean isFilterTbl;

            if (e.getSource() == getTBQualifier()) {

                if (getTBQualifier() == null) {
                    return;
                }

                // Delete removes the selected rows and stops, so the Space handling below does not
                // run.
                if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    removeElement();
                    return;
                }

                // Space in the icon column flips include and exclude in the same way as a double
                // click, after switching to row mode.
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    getRBExclude().setEnabled(false);
                    getRBInclude().setEnabled(false);
                    getTFQualValue().setText("");
                    getPBAdd().setEnabled(false);
                    int i = getTBQualifier().getSelectedRow();

                    isFilterTbl = ((QualifierTableData)contentList.get(qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3))).isIncluded();

                    if (getTBQualifier().getSelectedColumn() == 1) {

                        if (isFilterTbl == false) {
                            QualifierTableData tbdat = ((QualifierTableData)contentList.get(qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3)));
                            // setImage sets the flag to true itself; the following setisIncluded
                            // keeps it consistent with the icon, and the cell is updated so the
                            // table shows the new icon.
                            tbdat.setImage(imgInclude, true);
                            tbdat.setisIncluded(true);
                            qualTableModel.setValueAt(imgInclude, getTBQualifier().getSelectedRow(), 1);
                            getTBQualifier().repaint();
                        }
                        else {

                            QualifierTableData tbdat = ((QualifierTableData)contentList.get(qualTableModel.getValueAt(getTBQualifier().getSelectedRow(), 3)));
                            tbdat.setImage(imgExclude, true);
                            tbdat.setisIncluded(false);
                            qualTableModel.setValueAt(imgExclude, getTBQualifier().getSelectedRow(), 1);
                            getTBQualifier().repaint();
                        }
                    }
                }
            }

            if (e.getSource() == getTFTableQualValue()) {
                getTFTableQualValue().setCursor(new Cursor(Cursor.TEXT_CURSOR));
            }

            // After each key in the value field, Add is enabled only for non-empty text and a
            // selected column still below its limit; example: with limit 2 and two rows for that
            // column Add stays disabled.
            if (e.getSource() == getTFQualValue()) {

                getTFQualValue().setCursor(new Cursor(Cursor.TEXT_CURSOR));

                if ((getTFQualValue().getText() == null) || (getTFQualValue().getText().equals(""))) {
                    getPBAdd().setEnabled(false);
                }
                else {

                    if (qualifierIdxList[ getLBQualifierList().getSelectedIndex() ] >= limitForIncludesExcludes) {
                        getPBAdd().setEnabled(false);
                    }
                    else {
                        getPBAdd().setEnabled(true);
                        getRBExclude().setEnabled(true);
                        getRBInclude().setEnabled(true);
                    }
                }
            }
        }


        public void keyTyped(KeyEvent evt) {
        }


        public void tableChanged(TableModelEvent evt) {
        }

        public void valueChanged(ListSelectionEvent evt) {
        }
    }

    // The data object in the table.
    public class QualifierTableData {

        /**
         * Per-row data kept in contentList under the same key as the row's hidden column;
         * getTableRowData hands its values to a new row, so later setImage calls do not change a
         * table cell by themselves.
         */
        private String    qualifier = null;
        private String    qValue    = null;
        private ImageIcon image     = null;
        private boolean   include   = true;
        private Object    hashKey   = null;

        /**
         * Create a new Object.
         */
        public QualifierTableData() {
        }

        /**
         * Create a new Object.
         */
        public QualifierTableData(String q, ImageIcon i, String v, boolean in, Object hashKey) {

            qualifier = q;
            image     = i;
            qValue    = v;
            include   = in;
            this.hashKey = hashKey;
        }

        /**
         * Set all values.
         */
        public void setValues(String q, ImageIcon i, String v, boolean in, Object hK) {

            qualifier = q;
            image     = i;
            qValue    = v;
            include   = in;
            hashKey = hK;
        }

        /**
         * Element order must match the columns created in createTable: name, icon, value, key.
         */
        public Object [] getTableRowData() {

            Object[] tableRowData = new Object[4];

            tableRowData[0] = qualifier;
            tableRowData[1] = image;
            tableRowData[2] = qValue;
            tableRowData[3] = hashKey;
            return tableRowData;
        }

        public boolean isIncluded() {
            return include;
        }

        public void setisIncluded(boolean inc) {
            include = inc;
        }

        /**
         * Sets icon and include flag together, so a later setisIncluded call overrides the flag
         * given here.
         */
        public void setImage(ImageIcon icon, boolean inc) {
            image = icon;
            include = inc;
        }
    }

    static class CustomComboBoxModel extends AbstractListModel implements ComboBoxModel {

        /**
         * Fixed two-entry model: index 0 is the include icon and index 1 the exclude icon, each
         * wrapped in a Hashtable under the key "image" as TestCellRenderer expects.
         */
        Object currentValue;
        ImageIcon images[];
        Hashtable cache[];
        private final MultipleFilterPnl owner;

        /**
         * Create a new Object.
         */
        public CustomComboBoxModel(MultipleFilterPnl multiFilterPnl) {

            owner = multiFilterPnl;
            images = new ImageIcon[2];
            images[0] = new ImageIcon(getClass().getResource("/include.gif"), "Include Qualifier");
            images[1] = new ImageIcon(getClass().getResource("/exclude.gif"), "Exclude Qualifier");
            // getSize() already returns 2 at this point, so the cache has one slot per entry.
            cache = new Hashtable[getSize()];
        }

        public void setSelectedItem(Object anItem) {
            // Firing with -1, -1 reports a change of the selected item rather than of a range of
            // entries, which is how JComboBox learns about selection changes from its model.
            currentValue = anItem;
            fireContentsChanged(this, -1, -1);
        }


        public Object getSelectedItem() {
            return currentValue;
        }


        public int getSize() {
            return 2;
        }


        public Object getElementAt(int i) {

            // Entries are built on first request and cached, so each index always returns the same
            // Hashtable instance.
            if (cache[i] != null) {
                return cache[i];
            }

            Hashtable hashtable1 = new Hashtable();

            if (i == 0) {
                hashtable1.put("image", images[0]);
            }
            else {
                hashtable1.put("image", images[1]);
            }

            cache[i] = hashtable1;
            return hashtable1;
        }
    }

    static class TestCellRenderer extends JLabel implements ListCellRenderer {

        JComboBox combobox;
        private final MultipleFilterPnl owner;

        public TestCellRenderer(MultipleFilterPnl multiFilterPnl, JComboBox jcombobox) {

            owner = multiFilterPnl;
            combobox = jcombobox;
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1) {

            // Values are the Hashtables from CustomComboBoxModel; a null value, as for an empty
            // selection, shows no icon and keeps the colors of the previous call.
            Hashtable hasht = (Hashtable)obj;

            if (obj == null) {
                setIcon(null);
            }
            else if (flag) {
                setBackground(UIManager.getColor("ComboBox.selectionBackground"));
                setForeground(UIManager.getColor("ComboBox.selectionForeground"));
                setIcon((ImageIcon)hasht.get("image"));
            }
            else {
                setIcon((ImageIcon)hasht.get("image"));
                setBackground(UIManager.getColor("ComboBox.background"));
                setForeground(UIManager.getColor("ComboBox.foreground"));
            }

            return this;
        }
    }
}
