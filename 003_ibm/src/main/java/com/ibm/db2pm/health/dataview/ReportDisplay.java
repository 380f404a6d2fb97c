/*
 * Shows health snapshot values as a read-only Swing table. Each visible view element from the
 * configuration gets one row, with an optional totals row at the end, and each snapshot gets one
 * column after a leading name column. initialize builds the rows, the per-row number formats and
 * the column widths once. setSnapshotData then replaces all snapshot columns: it fills values,
 * pads gaps, computes totals and brings the TableColumns in line with the header vector. The inner
 * table model reads cells from the row vectors through getDataAt and formats them with the number
 * format stored for that row.
 */
package com.ibm.db2pm.health.dataview;

import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Acts as its own data owner: the row and header vectors here are the only storage behind the
 * inner table model.
 */
class ReportDisplay extends JTable {
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
    public static final Color CONTROL_BACKGROUND = UIManager.getColor("control");
    public static final Color DISPLAY_BACKGROUND = UIManager.getColor("window");
    public static final Color DISPLAY_FOREGROUND = UIManager.getColor("windowText");
    public static final Font DISPLAY_FONT = UIManager.getFont("Label.font");
    /**
     * Never null after construction; the constructor rejects null.
     */
    private DataViewConfiguration theConfiguration = null;
    /**
     * Element 0 is the blank name-column header; each later element is the time object of one
     * snapshot, so its size equals the logical column count.
     */
    private Vector columnHeaders = null;
    /**
     * Holds the blank header and every row label added during initialize; retainAll against it
     * strips snapshot values and keeps only these elements.
     */
    private Vector leftColumn = null;
    /**
     * One Vector per row; element 0 is the row label and later elements are snapshot values in
     * column order. When totals are shown, the last row is the totals row.
     */
    private Vector rowData = null;
    /**
     * Parallel to rowData: index i holds the format for row i, so the two vectors must grow
     * together.
     */
    private Vector rowFormatDecimal = null;
    private Vector rowFormatInteger = null;
    /**
     * Caps how many snapshot columns setSnapshotData will add.
     */
    private int nMaxNumberOfSnapshots = 0;
    protected int nHeightMax = 0;
    private boolean bShowTotalizer = false;
    /**
     * Set when any stored value is a Double; all rows then use the two-digit decimal formats
     * instead of the integer ones.
     */
    protected boolean bShowDigits = false;
    private int nWidthMaxNames = 0;
    private int nWidthMaxValues = 0;
    private DecimalFormat decimalFormat = null;
    private DecimalFormat integerFormat = null;
    private DecimalFormat decimalFormatPercent = null;
    private DecimalFormat integerFormatPercent = null;
    private DateFormat dateFormater = null;
    private CellRenderer cellRenderer = null;
    /**
     * Height of a horizontal scroll bar, measured once from a throwaway JScrollPane and used by
     * the height calculations.
     */
    private int nScrollerHeight = 0;
    /**
     * When set, replaces the blank header of column 0 in the view and in getStringTable.
     */
    private String legendHeader = null;
    /**
     * Taken from the newest snapshot that supplies one; stays unchanged when none does.
     */
    private TimeZone displayTimeZone = null;
    /**
     * Lower bound in pixels for the name column width.
     */
    private static final int MINIMUM_N_WIDTH_MAX_NAMES = 36;

    /**
     * Read-only view over rowData and columnHeaders; row indices map straight to rowData entries.
     */
    private class ReportTableModel extends AbstractTableModel {
        private ReportTableModel() {
        }

        /**
         * Returns null for an index past the header vector. Calendar headers are formatted with
         * the shared date formatter.
         */
        public String getColumnName(int column) {
            String columnName = null;
            if (column < ReportDisplay.this.getColumnHeaders().size()) {
                Object columnHeader = ReportDisplay.this.getColumnHeaders().elementAt(column);
                if (columnHeader instanceof Calendar) {
                    if (ReportDisplay.this.displayTimeZone != null) {
                        // Sets the zone on the shared formatter, so Calendar cell values formatted
                        // afterwards use the same zone.
                        ReportDisplay.this.getDateFormater().setTimeZone(ReportDisplay.this.displayTimeZone);
                    }
                    columnName = ReportDisplay.this.getDateFormater().format(((Calendar) columnHeader).getTime());
                } else {
                    columnName = columnHeader.toString();
                }
            }
            return columnName;
        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }

        public int getRowCount() {
            return ReportDisplay.this.getData().size();
        }

        public int getColumnCount() {
            return ReportDisplay.this.getColumnHeaders().size();
        }

        public Object getValueAt(int row, int column) {
            Object value = ReportDisplay.this.getDataAt(row, column);
            // Picks one format vector for the whole table. Example: Integer 1234 shows as "1,234"
            // with integer formats, but as "1,234.00" once any Double has set bShowDigits.
            Vector formats = ReportDisplay.this.bShowDigits ? ReportDisplay.this.getDecimalRowFormat() : ReportDisplay.this.getIntegerRowFormat();
            // Relies on both format vectors having one entry per rowData row, which initialize
            // guarantees.
            DecimalFormat format = (DecimalFormat) formats.get(row);
            String displayVal = null;
            if (value instanceof Double) {
                displayVal = format.format(((Double) value).doubleValue());
            } else if (value instanceof Integer) {
                displayVal = format.format(((Integer) value).intValue());
            } else if (value instanceof Calendar) {
                displayVal = ReportDisplay.this.getDateFormater().format(((Calendar) value).getTime());
            } else if (value instanceof String) {
                displayVal = (String) value;
            } else if (value != null) {
                displayVal = value.toString();
            }
            // Null values, such as cells past a short row, stay null and render as empty.
            return displayVal;
        }
    }

    /**
     * Shared renderer for cells and headers; a negative row marks a header cell.
     */
    private class CellRenderer extends DefaultTableCellRenderer {
        private CellRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean isFocus, int row, int column) {
            // 4 and 2 are SwingConstants.RIGHT and LEFT: values are right-aligned and the name
            // column is left-aligned.
            setHorizontalAlignment(column > 0 ? 4 : 2);
            setBackground((column <= 0 || row < 0) ? ReportDisplay.CONTROL_BACKGROUND : ReportDisplay.DISPLAY_BACKGROUND);
            setForeground(ReportDisplay.DISPLAY_FOREGROUND);
            Component result = null;
            if (row < 0) {
                // header cell
                setText(obj.toString());
                Dimension size = getPreferredSize();
                // Forces header height to one font line height.
                size.height = ReportDisplay.this.nHeightMax;
                setPreferredSize(size);
                // Only grows the table row height, never shrinks it.
                if (size.height > table.getRowHeight()) {
                    table.setRowHeight(size.height);
                }
                setHorizontalAlignment(column > 0 ? 4 : 2);
                setBorder(BorderFactory.createRaisedBevelBorder());
                result = this;
            } else {
                // Passes false for isSelected, so selected cells are drawn without highlight.
                result = super.getTableCellRendererComponent(table, obj, false, isFocus, row, column);
            }
            return result;
        }
    }

    /**
     * Throws IllegalArgumentException for a null configuration before any table state is built.
     */
    public ReportDisplay(DataViewConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("The DataViewConfiguration can't be null!");
        }
        this.theConfiguration = configuration;
        initialize();
        getAccessibleContext().setAccessibleName("Report Display");
        getAccessibleContext().setAccessibleDescription("The report table");
    }

    private void assignColumnHeader(int col) {
        Object colName = getColumnHeaders().elementAt(col);
        // Finds the column by the Integer identifier set in createColumn, not by view position.
        TableColumn column = getColumn(new Integer(col));
        // The legend header takes priority over whatever header object is stored for column 0.
        if (col == 0 && this.legendHeader != null) {
            colName = this.legendHeader;
        } else if (colName instanceof Calendar) {
            if (this.displayTimeZone != null) {
                getDateFormater().setTimeZone(this.displayTimeZone);
            }
            colName = getDateFormater().format(((Calendar) colName).getTime());
        } else if (colName instanceof String) {
            // Newlines in text headers become spaces so each header stays on one line.
            colName = ((String) colName).replace('\n', ' ');
        }
        column.setHeaderValue(colName);
    }

    /**
     * Example: row height 16 and scroller 17 give 37 (16×2.35=37.6 truncated), plus 18 (17×1.1
     * truncated) when there are several rows or a scroll bar, for 55.
     */
    public int calculateMinimumHeight(boolean hasScrollBar) {
        int minHeight = (int) (((double) getRowHeight()) * 2.35d);
        if (getRowCount() > 1 || hasScrollBar) {
            minHeight += (int) (((double) this.nScrollerHeight) * 1.1d);
        }
        return minHeight;
    }

    public void clear() {
        // Drops every snapshot header and value, keeping only the labels recorded in leftColumn.
        getColumnHeaders().retainAll(getLeftColumn());
        Enumeration enu = getData().elements();
        while (enu.hasMoreElements()) {
            ((Vector) enu.nextElement()).retainAll(getLeftColumn());
        }
        this.bShowDigits = false;
        // Removes view columns from the right until only the name column remains.
        while (getColumnCount() > 1) {
            removeColumn(getColumn(new Integer(getColumnCount() - 1)));
        }
    }

    private TableColumn createColumn(int col) {
        // Column 0 gets the name width; every value column gets the width measured for
        // "00:00:00_".
        TableColumn column = new TableColumn(col, col > 0 ? this.nWidthMaxValues : this.nWidthMaxNames, getCellRenderer(), getCellEditor());
        column.setHeaderRenderer(getCellRenderer());
        column.setIdentifier(new Integer(col));
        return column;
    }

    private CellRenderer getCellRenderer() {
        if (this.cellRenderer == null) {
            this.cellRenderer = new CellRenderer();
        }
        return this.cellRenderer;
    }

    protected Vector getColumnHeaders() {
        if (this.columnHeaders == null) {
            this.columnHeaders = new Vector();
        }
        return this.columnHeaders;
    }

    protected Vector getData() {
        if (this.rowData == null) {
            this.rowData = new Vector();
        }
        return this.rowData;
    }

    /**
     * A negative row reads from the header vector instead of the data. Indices past the end of a
     * row or of the data return null instead of throwing.
     */
    protected Object getDataAt(int row, int column) {
        Object value = null;
        if (row >= 0) {
            if (getData().size() > row) {
                Vector data = (Vector) getData().elementAt(row);
                if (data.size() > column) {
                    value = data.elementAt(column);
                }
            }
        } else if (getColumnHeaders().size() > column) {
            value = getColumnHeaders().elementAt(column);
        }
        return value;
    }

    private DecimalFormat getDecimalFormat(boolean percent) {
        if (percent) {
            if (this.decimalFormatPercent == null) {
                // Multiplier 1 stops the percent pattern from scaling by 100, so 45.5 shows as
                // "45.50%", not "4,550.00%".
                this.decimalFormatPercent = new DecimalFormat("#,###.##%");
                this.decimalFormatPercent.setMinimumFractionDigits(2);
                this.decimalFormatPercent.setMaximumFractionDigits(2);
                this.decimalFormatPercent.setMultiplier(1);
            }
            return this.decimalFormatPercent;
        }
        if (this.decimalFormat == null) {
            this.decimalFormat = new DecimalFormat("#,###.##");
            this.decimalFormat.setMinimumFractionDigits(2);
            this.decimalFormat.setMaximumFractionDigits(2);
            this.decimalFormat.setMultiplier(1);
        }
        return this.decimalFormat;
    }

    protected Vector getDecimalRowFormat() {
        if (this.rowFormatDecimal == null) {
            this.rowFormatDecimal = new Vector();
        }
        return this.rowFormatDecimal;
    }

    private DecimalFormat getIntegerFormat(boolean percent) {
        if (percent) {
            if (this.integerFormatPercent == null) {
                // Same percent handling with no fraction digits, so 45.5 shows as "46%" under
                // DecimalFormat's default half-even rounding.
                this.integerFormatPercent = new DecimalFormat("#,###.##%");
                this.integerFormatPercent.setMaximumFractionDigits(0);
                this.integerFormatPercent.setMinimumFractionDigits(0);
                this.integerFormatPercent.setMultiplier(1);
            }
            return this.integerFormatPercent;
        }
        if (this.integerFormat == null) {
            this.integerFormat = new DecimalFormat("#,###.##");
            this.integerFormat.setMaximumFractionDigits(0);
            this.integerFormat.setMinimumFractionDigits(0);
            this.integerFormat.setMultiplier(1);
        }
        return this.integerFormat;
    }

    protected Vector getIntegerRowFormat() {
        if (this.rowFormatInteger == null) {
            this.rowFormatInteger = new Vector();
        }
        return this.rowFormatInteger;
    }

    private Vector getLeftColumn() {
        if (this.leftColumn == null) {
            this.leftColumn = new Vector();
        }
        return this.leftColumn;
    }

    /**
     * Builds a plain text copy of the view: row 0 holds the header names and row r+1 holds model
     * row r, all formatted exactly as displayed.
     */
    public synchronized String[][] getStringTable() {
        TableModel model = getModel();
        String[][] table = new String[(model.getRowCount() + 1)][model.getColumnCount()];
        for (int row = 0; row < table.length; row++) {
            for (int col = 0; col < table[0].length; col++) {
                if (row == 0) {
                    table[row][col] = model.getColumnName(col);
                } else {
                    // Safe to cast because the model's getValueAt only returns Strings or null.
                    table[row][col] = (String) model.getValueAt(row - 1, col);
                }
            }
        }
        if (this.legendHeader != null) {
            table[0][0] = this.legendHeader;
        }
        return table;
    }

    /**
     * Example: font height 16 and row margin 1 give 20; adding a scroll bar of height 17 adds 18
     * more.
     */
    public int getTotalHeightAdjust(boolean hasScrollBar) {
        int totalHeightAdjust = this.nHeightMax + (getRowMargin() * 4);
        if (hasScrollBar) {
            totalHeightAdjust += (int) (((double) this.nScrollerHeight) * 1.1d);
        }
        return totalHeightAdjust;
    }

    private void initialize() {
        // Runs once from the constructor and fixes the row set. Later snapshots can only fill rows
        // whose labels appear here.
        ArrayList viewElements = this.theConfiguration.queryVisibleViewElements();
        int vesCount = viewElements.size();
        FontMetrics metrics = getFontMetrics(DISPLAY_FONT);
        setModel(new ReportTableModel());
        // Chart type 12 uses JTable.AUTO_RESIZE_LAST_COLUMN (3); all others use AUTO_RESIZE_OFF
        // (0), which leaves columns at fixed widths.
        setAutoResizeMode(this.theConfiguration.getChartType() == 12 ? 3 : 0);
        getTableHeader().setReorderingAllowed(false);
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);
        this.bShowTotalizer = this.theConfiguration.hasShowTotals();
        // Each value column is sized to fit a time-like string plus one character.
        this.nWidthMaxValues = metrics.stringWidth("00:00:00_");
        this.nHeightMax = metrics.getHeight();
        this.nScrollerHeight = new JScrollPane().getHorizontalScrollBar().getMaximumSize().height;
        this.nMaxNumberOfSnapshots = this.theConfiguration.getMaxSnapshots();
        // The blank header is also registered in leftColumn so that retainAll keeps it.
        getColumnHeaders().add("");
        getLeftColumn().add(getColumnHeaders().firstElement());
        for (int i = 0; i < vesCount; i++) {
            Vector rowVector = new Vector();
            DataViewConfiguration.ViewElement ve = (DataViewConfiguration.ViewElement) viewElements.get(i);
            String veName = ve.getName().trim();
            // Rows whose threshold unit is 33 get the percent formats; all other rows get plain
            // number formats.
            boolean percent = ve.getThreshold().getUnit() == 33;
            rowVector.add(veName);
            getData().add(rowVector);
            getLeftColumn().add(rowVector.firstElement());
            // Tracks the widest label in pixels so the name column can fit it.
            this.nWidthMaxNames = Math.max(this.nWidthMaxNames, metrics.stringWidth((String) rowVector.firstElement()));
            getDecimalRowFormat().add(getDecimalFormat(percent));
            getIntegerRowFormat().add(getIntegerFormat(percent));
        }
        // The totals row is appended last, with non-percent formats; other code finds it through
        // getData().lastElement().
        if (this.bShowTotalizer) {
            Vector totalsVector = new Vector();
            totalsVector.add(resNLSB1.getString("SYSHLTH_TOTAL2"));
            getData().add(totalsVector);
            getLeftColumn().add(totalsVector.firstElement());
            this.nWidthMaxNames = Math.max(this.nWidthMaxNames, metrics.stringWidth((String) totalsVector.firstElement()));
            getDecimalRowFormat().add(getDecimalFormat(false));
            getIntegerRowFormat().add(getIntegerFormat(false));
        }
        // Caps the name width at 2.5 value widths and then raises it to at least 36. Example: a
        // 60-pixel value width and a 200-pixel label give 150.
        this.nWidthMaxNames = Math.min(this.nWidthMaxNames, (int) (((double) this.nWidthMaxValues) * 2.5d));
        if (this.nWidthMaxNames < MINIMUM_N_WIDTH_MAX_NAMES) {
            this.nWidthMaxNames = MINIMUM_N_WIDTH_MAX_NAMES;
        }
        // Only the name column exists until snapshot data arrives.
        addColumn(createColumn(0));
    }

    /**
     * Refreshes column 0 right away so the new text shows without reloading data.
     */
    public void setLegendHeader(String text) {
        this.legendHeader = text;
        assignColumnHeader(0);
    }

    /**
     * Wraps one snapshot in a list and delegates to the range form.
     */
    public void setSnapshotData(DataSnapshot aSnapshot) {
        ArrayList aData = new ArrayList();
        aData.add(aSnapshot);
        setSnapshotData(aData);
    }

    public void setSnapshotData(ArrayList data) {
        setSnapshotData(data, 0, data.size());
    }

    /**
     * Replaces all previous snapshot columns. It reads from offset up to length snapshots, but
     * never more than nMaxNumberOfSnapshots and never past the end of the list. Null entries in
     * the list are skipped without adding a column.
     */
    public void setSnapshotData(ArrayList data, int offset, int length) {
        int snapEnd = 0;
        if (data != null) {
            // use the time zone of the latest snapshot that provides one
            for (int i = data.size() - 1; i >= 0; i--) {
                DataSnapshot ds = (DataSnapshot) data.get(i);
                if (ds != null) {
                    TimeZone tz = ds.getDisplayTimeZone();
                    if (tz != null) {
                        this.displayTimeZone = tz;
                        break;
                    }
                }
            }
        }
        // Same reset as clear(), done here so repeated calls do not stack columns.
        getColumnHeaders().retainAll(getLeftColumn());
        Enumeration rows = getData().elements();
        while (rows.hasMoreElements()) {
            ((Vector) rows.nextElement()).retainAll(getLeftColumn());
        }
        this.bShowDigits = false;
        snapEnd = Math.min(length, this.nMaxNumberOfSnapshots);
        // Example: length 10, maximum 5, list size 8 and offset 5 give min(10,5)=5, then
        // min(5,3)=3 snapshots.
        snapEnd = Math.min(snapEnd, data.size() - offset);
        for (int i = 0; i < snapEnd; i++) {
            DataSnapshot snapshot = (DataSnapshot) data.get(i + offset);
            if (snapshot != null) {
                // The header is added before the values, so after this snapshot's rows are filled
                // each row should match the header count.
                getColumnHeaders().add(snapshot.getTimeObject());
                if (!snapshot.getData().isEmpty()) {
                    Iterator keys = snapshot.getData().keySet().iterator();
                    while (keys.hasNext()) {
                        String name = (String) keys.next();
                        if (name != null) {
                            Object value = snapshot.getData().get(name);
                            Enumeration enu = getData().elements();
                            while (true) {
                                if (!enu.hasMoreElements()) {
                                    break;
                                }
                                Vector row = (Vector) enu.nextElement();
                                // Each key goes to the first row whose label matches it, ignoring
                                // case. Keys with no matching row are dropped.
                                if (((String) row.firstElement()).equalsIgnoreCase(name)) {
                                    row.add(value);
                                    if (value instanceof Double) {
                                        // A single Double anywhere switches the whole table to
                                        // decimal formats.
                                        this.bShowDigits = true;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Rows that got no value from this snapshot get a blank placeholder.
                    Enumeration padRows = getData().elements();
                    while (padRows.hasMoreElements()) {
                        Vector padRow = (Vector) padRows.nextElement();
                        // Padding keeps every element row the same length as the header vector, so
                        // a value's index matches its column. The totals row is skipped because it
                        // is filled after all snapshots.
                        if (padRow.size() < getColumnHeaders().size() && !(this.bShowTotalizer && padRow == getData().lastElement())) {
                            padRow.add(" ");
                        }
                    }
                } else {
                    // A snapshot without data still gets a column, filled with blank placeholders
                    // in every element row.
                    Enumeration emptyRows = getData().elements();
                    while (emptyRows.hasMoreElements()) {
                        Vector emptyRow = (Vector) emptyRows.nextElement();
                        if (!(this.bShowTotalizer && emptyRow == getData().lastElement())) {
                            emptyRow.add(" ");
                        }
                    }
                }
            }
        }
        // Each totals cell sums the Double and Integer values in its column; blanks and other
        // types add nothing. Example: 2, 3.5 and " " total 5.5.
        if (this.bShowTotalizer) {
            for (int col = 1; col < getColumnHeaders().size(); col++) {
                Vector totalsRow = (Vector) getData().lastElement();
                double total = 0.0d;
                Enumeration totalRows = getData().elements();
                while (totalRows.hasMoreElements()) {
                    Vector row = (Vector) totalRows.nextElement();
                    if (!(row == totalsRow)) {
                        Object obj = row.elementAt(col);
                        if (obj instanceof Double) {
                            total += ((Double) obj).doubleValue();
                        } else if (obj instanceof Integer) {
                            total += (double) ((Integer) obj).intValue();
                        }
                    }
                }
                // Appends in column order, so the totals row ends up aligned with the headers.
                totalsRow.add(new Double(total));
            }
        }
        // Creates any missing view columns and refreshes every header, including the legend on
        // column 0.
        for (int col = 0; col < getColumnHeaders().size(); col++) {
            if (col >= getColumnCount()) {
                addColumn(createColumn(col));
            }
            assignColumnHeader(col);
        }
        // Removes leftover columns when this data set has fewer snapshots than the last one.
        while (getColumnCount() > getColumnHeaders().size()) {
            removeColumn(getColumn(new Integer(getColumnCount() - 1)));
        }
        // Refits column widths only when an auto-resize mode is active.
        if (getAutoResizeMode() != 0) {
            sizeColumnsToFit(-1);
        }
    }

    protected DateFormat getDateFormater() {
        if (this.dateFormater == null) {
            // 2 is DateFormat.MEDIUM, a time-only style; the formatter is created lazily and
            // shared by headers and Calendar cells.
            this.dateFormater = DateFormat.getTimeInstance(2);
        }
        return this.dateFormater;
    }

    /**
     * Replaces the shared formatter used for both Calendar headers and Calendar cells; it takes
     * effect on the next repaint or data load.
     */
    public void setDateFormater(DateFormat format) {
        this.dateFormater = format;
    }
}
