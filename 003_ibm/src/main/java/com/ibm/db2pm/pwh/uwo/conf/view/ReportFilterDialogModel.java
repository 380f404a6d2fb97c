/*
 * Keeps the per-column filter restrictions of a report step and mirrors them into two Swing table
 * models. The shared data Hashtable maps a "table.column" key to a Vector of row Hashtables, each
 * holding an RF_OPERATOR JLabel and an RF_VALUE String. setData must supply that map before
 * anything else reads it. setState then selects the current key. After that, insert, update,
 * removeCurrentRestriction and removeAll edit that key's Vector, set or clear the MC_RESTRICTED
 * icon on the selected available-column row, and call fireStateChanged to rebuild the restriction
 * table. getData flattens the whole map into GUI_ReportStepFilter_UWO objects.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.meta.control.GUI_MtColumn;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepFilter_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The Filter dialog data model.
 */

public class ReportFilterDialogModel
{
    /**
     * A String containing Copyright Information.
     */
    private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    /**
     * Current table and column chosen by setState; together they form the key used by getKey and
     * by every method that works on the current column.
     */
    private String table = null;
    private String column = null;

    /**
     * Transaction kinds passed to isRestrictionUnique; any value other than TRANSACTION_UPDATE is
     * treated the same way as an insert.
     */
    public static final int TRANSACTION_INSERT = 1;
    public static final int TRANSACTION_UPDATE = 2;

    /**
     * Map from "table.column" to a Vector of restriction rows; only the reference is stored, so
     * edits made here change the caller's Hashtable.
     */
    private Hashtable data = null;

    /**
     * Icon put on a column's MC_RESTRICTED label while that column has at least one restriction;
     * it is loaded from the classpath root.
     */
    private final ImageIcon ICON_RESTRICTED = new ImageIcon(getClass().getResource("/table-filter13.gif"));

    /**
     * Its first selected row's MC_RESTRICTED label shows whether the column has restrictions; the
     * restriction model shows only the current column's rows and is rebuilt by fireStateChanged.
     */
    private CounterTableModel tableModelAvailableColumn = null;
    private CounterTableModel tableModelColumnRestriction = null;

    /**
     * The Constructor.
     * 
     * @param newTableModelAvailableColumn
     * @param newTableModelColumnRestriction
     */
    public ReportFilterDialogModel(CounterTableModel newTableModelAvailableColumn, CounterTableModel newTableModelColumnRestriction)
    {
        this.tableModelAvailableColumn = newTableModelAvailableColumn;
        this.tableModelColumnRestriction = newTableModelColumnRestriction;
    }

    /**
     * 
     * @param newTable
     * @param newColumn 
     */
    public void setState(String newTable, String newColumn)
    {
       this.table = newTable;
       this.column = newColumn;
       
       // Refreshes the restriction table at once so it shows the new column's rows; data must
       // already be set, or the lookup throws NullPointerException.
       this.fireStateChanged();
    }

    public void setData(Hashtable newData)
    {
        this.data = newData;
    }

    /**
     * 
     * @return a vector containing GUI_ReportStepFilter_UWO objects.
     */
    public Vector getData()
    {
        Vector vectorGuiReportFilter = new Vector(32);
        
        String table;
        String column;
        String operator;
        String value;
        Vector vectorOperatorValuePair;
        
        String key;
        int indexSeparator;

        Enumeration enumKey = this.data.keys();        
        while (enumKey.hasMoreElements())
        {
            key = (String) enumKey.nextElement();
            // Each key must contain a dot: the part before the first dot becomes RF_TABLE and the
            // rest becomes RF_COLUMN, so "T.A.B" yields table "T" and column "A.B".
            indexSeparator = key.indexOf(".");
            table = key.substring(0, indexSeparator);
            column = key.substring(indexSeparator + 1);
            vectorOperatorValuePair = (Vector) this.data.get(key);
            // Columns whose restrictions were all removed keep an empty Vector in the map and
            // produce no filter objects.
            if (vectorOperatorValuePair == null || vectorOperatorValuePair.size() == 0) continue;

            GUI_ReportStepFilter_UWO guiReportFilter;
            JLabel labelOperator;
            Hashtable hashRow;
            Iterator iterOperatorValuePair = vectorOperatorValuePair.iterator();
            while (iterOperatorValuePair.hasNext())
            {
                hashRow = (Hashtable) iterOperatorValuePair.next();
                labelOperator = (JLabel) hashRow.get("RF_OPERATOR");
                // The operator is stored as the JLabel shown in the table, so its text is read
                // back here.
                operator = labelOperator.getText();
                value = (String) hashRow.get("RF_VALUE");

                // One filter object per operator/value pair: a column with two restrictions yields
                // two entries with the same table and column.
                guiReportFilter = new GUI_ReportStepFilter_UWO();
                guiReportFilter.setString("RF_TABLE", table);
                guiReportFilter.setString("RF_COLUMN", column);
                guiReportFilter.setString("RF_OPERATOR", operator);
                guiReportFilter.setString("RF_VALUE", value);
                
                vectorGuiReportFilter.add(guiReportFilter);
            }            
        }
        
        return vectorGuiReportFilter;
    }

    private int getRestrictionCount(String table, String column)
    {
        // A missing key and an empty Vector both count as zero restrictions.
        Vector vectorRestriction = (Vector) this.data.get(table + "." + column);
        return (vectorRestriction == null ? 0 : vectorRestriction.size());
    }

    public int getRestrictionCount()
    {
        return this.getRestrictionCount(this.table, this.column);
    }

    /**
     * 
     * @return the table.column combination which is the key to address each entry within the data Hashtable.
     */
    private String getKey()
    {
        // With table "T" and column "C" the key is "T.C"; a null field becomes the text "null" in
        // the key.
        return this.table + "." + this.column;
    }

    /**
     * update the table model containing the current restrictions of the 
     * selected column.
     */
    private void fireStateChanged()
    {
        Vector vectorHashRow;
        Hashtable hashRow;

        // Clears first so rows of the previously selected column never remain; when the current
        // key has no Vector, the table stays empty.
        this.tableModelColumnRestriction.removeAllElements();
        vectorHashRow = (Vector) this.data.get(this.getKey());
        if (vectorHashRow == null) return;

        Iterator iter = vectorHashRow.iterator();
        while (iter.hasNext())
        {
            hashRow = (Hashtable) iter.next();
            // Rows are added in the Vector's insertion order.
            this.tableModelColumnRestriction.addRow(hashRow);
        }        
    }

    public void removeAll()
    {
        Vector vectorHashRow;
        Hashtable hashRow;
        JLabel labelRestricted;

        // remove the restrictions
        vectorHashRow = (Vector) this.data.get(this.getKey());
        // Clearing keeps the empty Vector under its key, so later inserts reuse it; a Vector is
        // expected to exist for the current key.
        vectorHashRow.clear();

        // change the icon of the restriction column from the currently selected colums
        hashRow = this.tableModelAvailableColumn.getFirstSelectedHashRow();
        if (hashRow != null)
        {
            labelRestricted = (JLabel) hashRow.get("MC_RESTRICTED");
            // The icon is taken from the first selected available-column row, not looked up by the
            // current key.
            labelRestricted.setIcon(null);
        }
        
        this.fireStateChanged();
    }

    public void removeCurrentRestriction()
    {
        Vector vectorHashRowSlave;
        Hashtable hashRowSlave;
        Hashtable hashRowMaster;
        JLabel labelRestricted;

        // remove the restriction
        hashRowSlave = this.tableModelColumnRestriction.getFirstSelectedHashRow();
        if (hashRowSlave != null)
        {
            vectorHashRowSlave = (Vector) this.data.get(this.getKey());            
            // Vector.remove drops the first element equal to the selected row; Hashtable equality
            // compares entries, and the JLabel entries compare by identity.
            vectorHashRowSlave.remove(hashRowSlave);
        }
        
        // change the icon of the restriction column from the currently selected colums
        hashRowMaster = this.tableModelAvailableColumn.getFirstSelectedHashRow();
        // The icon is cleared only when this removal left the current column with no restrictions;
        // going from 2 to 1 keeps it.
        if (hashRowMaster != null && this.getRestrictionCount() == 0)
        {
            labelRestricted = (JLabel) hashRowMaster.get("MC_RESTRICTED");
            labelRestricted.setIcon(null);
        }
        
        this.fireStateChanged();
    }

    public void insert(String operator, String value)
    {
        Vector vectorHashRow;
        Hashtable hashRowSlave = null;
        Hashtable hashRowMaster = null;
        JLabel labelOperator = null;
        JLabel labelRestricted = null;

        vectorHashRow = (Vector) this.data.get(this.getKey());
        // The first restriction of a column creates its Vector lazily.
        if (vectorHashRow == null)
        {
            vectorHashRow = new Vector(8);
            this.data.put(this.getKey(), vectorHashRow);
        }

        // The operator is wrapped in a JLabel so the table can show the tooltip from
        // GUI_ReportStep_UWO; duplicates are not rejected here, since isRestrictionUnique is the
        // check for that.
        hashRowSlave = new Hashtable(2);
        labelOperator = new JLabel(operator);
        labelOperator.setToolTipText(GUI_ReportStep_UWO.getOperatorToolTipText(operator));
        hashRowSlave.put("RF_OPERATOR", labelOperator);
        hashRowSlave.put("RF_VALUE", value);
        vectorHashRow.add(hashRowSlave);

        hashRowMaster = this.tableModelAvailableColumn.getFirstSelectedHashRow();
        if (hashRowMaster != null)
        {
            labelRestricted = (JLabel) hashRowMaster.get("MC_RESTRICTED");
            // Any insert marks the selected available column as restricted.
            labelRestricted.setIcon(this.ICON_RESTRICTED);
        }

        this.fireStateChanged();
    }

    public void update(String operator, String value)
    {
        Hashtable hashRow;
        JLabel labelOperator;

        // Edits the selected restriction row in place; with no selection nothing changes and the
        // table is not refreshed.
        hashRow = this.tableModelColumnRestriction.getFirstSelectedHashRow();
        if (hashRow == null) return;

        labelOperator = (JLabel) hashRow.get("RF_OPERATOR");
        labelOperator.setText(operator);
        labelOperator.setToolTipText(GUI_ReportStep_UWO.getOperatorToolTipText(operator));
        // The change reaches the stored data only when the selected row is the same Hashtable held
        // in the data Vector.
        hashRow.put("RF_OPERATOR", labelOperator);
        hashRow.put("RF_VALUE", value);

        this.fireStateChanged();
    }

    public String getCurrentRestrictionOperator()
    {
        Hashtable hashRow;
        JLabel labelOperator;

        // Returns null when no restriction row is selected.
        hashRow = this.tableModelColumnRestriction.getFirstSelectedHashRow();
        if (hashRow != null)
        {
            labelOperator = (JLabel) hashRow.get("RF_OPERATOR");
            return labelOperator.getText();
        }

        return null;
    }

    public String getCurrentRestrictionValue()
    {
        Hashtable hashRow;

        // Returns null when no restriction row is selected.
        hashRow = this.tableModelColumnRestriction.getFirstSelectedHashRow();
        if (hashRow != null)
        {
            return (String) hashRow.get("RF_VALUE");
        }

        return null;
    }

    /**
     * Checks whether the operator/value pair is not yet present for the current column.
     * On update, a match with the currently selected restriction itself counts as unique.
     */
    public boolean isRestrictionUnique(int transaction, String newOperator, String newValue)
    {
        Vector vectorHashRow;
        Hashtable hashRow;
        Hashtable hashRowSelected;

        JLabel labelOperator;
        String operator;
        String value;

        vectorHashRow = (Vector) this.data.get(this.getKey());
        // No restrictions yet for the current column means any pair is unique.
        if (vectorHashRow == null || vectorHashRow.size() == 0) return true;

        hashRowSelected = this.tableModelColumnRestriction.getFirstSelectedHashRow();
        Iterator iterHashRow = vectorHashRow.iterator();
        while (iterHashRow.hasNext())
        {
            hashRow = (Hashtable) iterHashRow.next();

            labelOperator = (JLabel) hashRow.get("RF_OPERATOR");
            operator = labelOperator.getText();
            value = (String) hashRow.get("RF_VALUE");
            // Matching is exact and case-sensitive on both operator text and value, and the loop
            // returns at the first match. For example, with rows (=, 5) and (>, 7) and row (=, 5)
            // selected, an update to (=, 5) returns true but an insert of (=, 5) returns false.
            if (operator.equals(newOperator) && value.equals(newValue))
            {
                // Identity comparison: the match must be the very object selected in the
                // restriction table.
                if (transaction == TRANSACTION_UPDATE && hashRow == hashRowSelected)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        return true;
    }
    
    public void setDataTableAvailableColumn(Vector vectorGuiMtColumn)
    {
        // Each GUI_MtColumn becomes a table row; data must be set first because the icon check
        // reads it.
        Iterator iterGuiMtColumn = vectorGuiMtColumn.iterator();
        GUI_MtColumn guiMtColumn;
        Hashtable hashRow;
        JLabel restricted;
        String table;
        String column;
        while (iterGuiMtColumn.hasNext())
        {
            guiMtColumn = (GUI_MtColumn) iterGuiMtColumn.next();
            // The row is the Hashtable returned by getAttributes, with a fresh MC_RESTRICTED label
            // added to it.
            hashRow = guiMtColumn.getAttributes();
            table = (String) hashRow.get("MC_TABLE_NAME");
            column = (String) hashRow.get("MC_COLUMN_NAME");

            restricted = new JLabel();
            hashRow.put("MC_RESTRICTED", restricted);
            // A column that already holds restrictions in data, for example key "T.C" with one
            // entry, starts with the restricted icon.
            if (this.getRestrictionCount(table, column) != 0)
            {
                restricted.setIcon(ICON_RESTRICTED);
            }
            
            this.tableModelAvailableColumn.addRow(hashRow);
        }
    }

}
