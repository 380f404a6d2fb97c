/*
 * Shows the monitored databases as a read-only three-column table (name, alias, event monitor
 * state) by supplying ListPanelBase with a comparator, a table model, an icon and a settings key.
 * The comparator and the model both read state inherited from the base class: the sort column and
 * order, and the m_data list of rows. Both are created on first request and then reused. Event
 * monitor text comes from getEventStr in the table and in the sort, so the sort follows the
 * displayed text.
 */
package com.ibm.db2pm.peconfig.frame;

import com.ibm.db2pm.peconfig.model.MonitoredDatabase;

import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * DatabaseListPanel
 * 
 * This panel shows a list of databases which are monitored
 */
class DatabaseListPanel
extends ListPanelBase
{
    /**key to access the persistent configuration for a table column*/
    private static final String KEY_TABLESTTINGS = "DatabaseList.settings";
    /**column index for the database name*/
    private static final int COLUMN_DATABASE    = 0;
    /**column index for the database alias*/
    private static final int COLUMN_ALIAS       = 1;
    /**column index for the EventMon switch status*/
    private static final int COLUMN_EVENT       = 2;
    /**the comparator used to sort the table model*/
    private DatabaseComparator m_comparator     = null;
    /**the table model for the table*/
    private DatabaseTableModel m_tableMode      = null;

    /**
     * DatabaseComparator
     * 
     * The class which provides the actual sorting operation of the table
     */
    private class DatabaseComparator
    implements Comparator {
        /**
         * Returns 0 when either argument is null or not a MonitoredDatabase, so such entries
         * compare equal to every other entry.
         */
        public int compare(Object db1, Object db2) {
            int ret = 0;
            if (db1 != null && db2 != null &&
                db1 instanceof MonitoredDatabase && db2 instanceof MonitoredDatabase) {
                MonitoredDatabase md1 = (MonitoredDatabase)db1;
                MonitoredDatabase md2 = (MonitoredDatabase)db2;

                String v1 = null;
                String v2 = null;
                // The sort column and order are read on each call, so a changed column takes
                // effect on the next sort without a new comparator. A column outside the three
                // cases leaves both values null, and they then compare equal as NOTPRESENT.
                switch (m_sortColumn) {
                    case COLUMN_DATABASE:
                        v1 = md1.getName();
                        v2 = md2.getName();
                        break;
                    case COLUMN_ALIAS:
                        v1 = md1.getAlias();
                        v2 = md2.getAlias();
                        break;
                    case COLUMN_EVENT:
                        v1 = getEventStr(md1.getEventMonType());
                        v2 = getEventStr(md2.getEventMonType());
                        break;
                }
                // Missing values become NOTPRESENT so compareTo never gets null, and they sort by
                // that placeholder text.
                if (v1 == null) {
                    v1 = NOTPRESENT;
                }
                if (v2 == null) {
                    v2 = NOTPRESENT;
                }
                // A true sort order gives descending order by swapping the operands: for names "A"
                // and "B", "B".compareTo("A") is positive, so "A" goes after "B". String.compareTo
                // is case-sensitive, so "Z" sorts before "a".
                if (m_sortOrder) {
                    ret = v2.compareTo(v1);
                } else {
                    ret = v1.compareTo(v2);
                }
            }
            return ret;
        }
    }

    /**
     * DatabaseTableModel
     * 
     * This is the model behind the JTable displayed by the enclosing class
     */
    private class DatabaseTableModel extends DefaultTableModel {
        public int getColumnCount() {
            // Matches the column indices 0 to 2; getColumnName and getValueAt throw for any other
            // index.
            return 3;
        }

        public String getColumnName(int column) {
            String ret = null;
            switch (column) {
                case COLUMN_DATABASE:
                    ret = NLS.get("DBDETPAN_DATABASE");
                    break;
                case COLUMN_ALIAS:
                    ret = NLS.get("DBDETPAN_ALIAS");
                    break;
                case COLUMN_EVENT:
                    ret = NLS.get("DBDETPAN_EVENTMON");
                    break;
                default:
                    throw new IllegalArgumentException("Invalid column number");
            }
            return ret;
        }

        public int getRowCount() {
            int ret = 0;
            // A null data list gives zero rows instead of an exception.
            try { ret = m_data.size(); } catch (NullPointerException ignored) { }
            return ret;
        }

        public Object getValueAt(int row, int column) {
            MonitoredDatabase database = null;
            String ret = null;
            // Rows outside 0..getRowCount()-1 throw IllegalArgumentException. A null entry in the
            // list skips the column switch, so it shows NOTPRESENT even for an invalid column
            // index.
            if (row >= 0 && row < getRowCount()) {
                database = (MonitoredDatabase)m_data.get(row);
                if (database != null) {
                    switch (column) {
                        case COLUMN_DATABASE:
                            ret = database.getName();
                            break;
                        case COLUMN_ALIAS:
                            ret = database.getAlias();
                            break;
                        case COLUMN_EVENT:
                            ret = getEventStr(database.getEventMonType());
                            break;
                        default:
                            throw new IllegalArgumentException("Invalid column number");
                    }
                }
                if (ret == null) {
                    ret = NOTPRESENT;
                }
                return ret;
            } else {
                throw new IllegalArgumentException("Invalid row index");
            }
        }

        /**
         * Every cell is read-only, whatever the row or column.
         */
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    protected String getPersistencyKey() {
        return KEY_TABLESTTINGS;
    }

    /**
     * The method to access the comparator which accesses the current instance
     * 
     * @see com.ibm.db2pm.peconfig.frame.ListPanelBase#getSortComparator()
     */
    protected Comparator getSortComparator() {
        // Created once per panel and reused on later calls.
        if (m_comparator == null) {
            m_comparator = new DatabaseComparator();
        }
        return m_comparator;
    }

    /**
     * the method to access the table model of the current instance
     * 
     * @see com.ibm.db2pm.peconfig.frame.ListPanelBase#getTableModel()
     */
    protected TableModel getTableModel() {
        if (m_tableMode == null) {
            m_tableMode = new DatabaseTableModel();
        }
        return m_tableMode;
    }

    protected ImageIcon getBaseIcon() {
        return IconStorage.getIconDatabase();
    }

    /**
     * Turns event monitor types 0 to 3 into localized text. Any other value gives its number in
     * the text, for example 7 gives "UNKNOWN: 7".
     */
    String getEventStr(int eventType) {
        switch (eventType) {
            case 0:
                return NLS.get("DBDETPAN_OFF");
            case 1:
                return NLS.get("DBDETPAN_ON");
            case 2:
                return NLS.get("DBDETPAN_ON_HIST");
            case 3:
                return NLS.get("DBDETPAN_ON_HVAL");
            default:
                return "UNKNOWN: " + eventType;
        }
    }
}
