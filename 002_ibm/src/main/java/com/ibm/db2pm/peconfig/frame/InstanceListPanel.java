/*
 * Shows monitored instances as a read-only table of eight columns, which the base list panel
 * obtains through the overridden hooks for table model, sort comparator, settings key and icon.
 * The inner table model reads rows from the inherited m_data list and turns each MonitoredInstance
 * into display text, showing "N/P" for any missing value. Node, host and port are filled only for
 * MonitoredRemoteInstance rows. The comparator reads the inherited m_sortColumn and m_sortOrder on
 * every call, so it follows whatever column and direction the base class has set. Both model and
 * comparator are created on first request and reused afterwards.
 */
package com.ibm.db2pm.peconfig.frame;

import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.MonitoredRemoteInstance;

import java.text.SimpleDateFormat;
import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * This class presents a list of instances to the user.
 */
class InstanceListPanel extends ListPanelBase
{

    //Class specific constants.............................................................................
    private static final String KEY_TABLESTTINGS = "InstanceList.settings"; //$NON-NLS-1$
    //Table column numbers
    private static final int COLUMN_STATUS = 0;
    /**
     * Indices 0 to 7 must stay in step with the switch cases in getColumnName, getValueAt and the
     * comparator, and with the count returned by getColumnCount; adding a column means updating
     * all four places.
     */
    private static final int COLUMN_ALIAS = 1;
    private static final int COLUMN_USERID = 2;
    private static final int COLUMN_NODE = 3;
    private static final int COLUMN_HOST = 4;
    private static final int COLUMN_PORT = 5;
    private static final int COLUMN_MODIFIED = 6;
    private static final int COLUMN_ENABLED = 7;
    //Class specific variables.............................................................................
    private InstanceComparator m_comparator = null;
    /**
     * Created by the first getTableModel call and kept, so every later call hands the base class
     * the same model instance.
     */
    private InstanceTableModel m_tableModel = null;


    /**
     * Inner class implementing a TableModel
     */
    private class InstanceTableModel extends DefaultTableModel
    {
        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        public int getColumnCount()
        {
            // Fixed to the eight COLUMN_ constants; DefaultTableModel's own column data is not
            // consulted.
            return 8;
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getColumnName(int)
         */
        public String getColumnName(int column)
        {
            String ret = null;

            // Headers come from NLS keys; any index outside 0 to 7 throws instead of returning a
            // null header.
            switch (column)
            {
                case COLUMN_STATUS:
                    ret = NLS.get("INDETPAN_STATUS"); //$NON-NLS-1$
                    break;
                case COLUMN_ALIAS:
                    ret = NLS.get("INDETPAN_ALIAS"); //$NON-NLS-1$
                    break;
                case COLUMN_USERID:
                    ret = NLS.get("INDETPAN_USERID"); //$NON-NLS-1$
                    break;
                case COLUMN_NODE:
                    ret = NLS.get("INDETPAN_NODE"); //$NON-NLS-1$
                    break;
                case COLUMN_HOST:
                    ret = NLS.get("INDETPAN_HOST"); //$NON-NLS-1$
                    break;
                case COLUMN_PORT:
                    ret = NLS.get("INDETPAN_PORT"); //$NON-NLS-1$
                    break;
                case COLUMN_MODIFIED:
                    ret = NLS.get("INDETPAN_MODIFIED"); //$NON-NLS-1$
                    break;
                case COLUMN_ENABLED:
                    ret = NLS.get("INDETPAN_ENABLED"); //$NON-NLS-1$
                    break;
                default:
                    throw new IllegalArgumentException("Invalid column number"); //$NON-NLS-1$
            }

            return ret;
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getRowCount()
         */
        public int getRowCount()
        {
            int ret = 0;

            try
            {
                // m_data is inherited; when it is null the NullPointerException is caught and the
                // table reports zero rows.
                ret = m_data.size();
            }
            catch (NullPointerException topic) {/* m_data null */}

            return ret;
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        public Object getValueAt(int row, int column)
        {
            MonitoredInstance instance = null;
            Object ret = null;

            // Rows are checked against getRowCount, so when m_data is null (zero rows) every row
            // index is rejected with an exception.
            if ((row < 0) || (row >= getRowCount()))
            {
                throw new IllegalArgumentException("Invalid row index");
            }

            // A null element skips the switch, leaving ret null, so every column of that row shows
            // N/P and an invalid column number does not throw for it.
            instance = (MonitoredInstance)m_data.get(row);
            if (instance != null)
            {
                switch (column)
                {
                    case COLUMN_STATUS:
                        // Combines active or inactive with an optional pending suffix; an active
                        // instance with pending changes gives the ACTIVE text, then ", ", then the
                        // CHANGES_PENDING text, while without pending changes both appends add
                        // empty strings.
                        StringBuffer status = new StringBuffer(30);
                        status.append(instance.isActive() ? NLS.get("INDETPAN_ACTIVE") : NLS.get("INDETPAN_INACTIVE")); //$NON-NLS-1$ //$NON-NLS-2$
                        status.append(instance.areChangesPending() ? ", " : ""); //$NON-NLS-1$ //$NON-NLS-2$
                        status.append(instance.areChangesPending() ? NLS.get("INDETPAN_CHANGES_PENDING") : ""); //$NON-NLS-1$ //$NON-NLS-2$
                        ret = status.toString();
                        break;

                    case COLUMN_ALIAS:
                        ret = instance.getInstanceAlias();
                        break;

                    case COLUMN_USERID:
                        ret = instance.getUserLogin();
                        break;

                    case COLUMN_NODE:
                        // Node, host and port exist only on remote instances; a local instance
                        // leaves ret null and the cell shows N/P.
                        if (instance instanceof MonitoredRemoteInstance)
                        {
                            ret = ((MonitoredRemoteInstance)instance).getInstanceNode();
                        }
                        break;

                    case COLUMN_HOST:
                        if (instance instanceof MonitoredRemoteInstance)
                        {
                            ret = ((MonitoredRemoteInstance)instance).getHost();
                        }
                        break;

                    case COLUMN_PORT:
                        if (instance instanceof MonitoredRemoteInstance)
                        {
                            ret = ((MonitoredRemoteInstance)instance).getService();
                        }
                        break;

                    case COLUMN_MODIFIED:
                        if (instance.getLastModTimestamp() != null)
                        {
                            // A new SimpleDateFormat is built on each call, so formatting uses the
                            // JVM default time zone, not the time zone stored in the timestamp
                            // object.
                            ret = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(instance.getLastModTimestamp().getTime()); //$NON-NLS-1$
                        }
                        else
                        {
                            ret = null;
                        }
                        break;

                    case COLUMN_ENABLED:
                        ret = instance.isEnabled() ? NLS.get("INDETPAN_YES") : NLS.get("INDETPAN_NO"); //$NON-NLS-1$ //$NON-NLS-2$
                        break;

                    default:
                        throw new IllegalArgumentException("Invalid column number"); //$NON-NLS-1$
                }
            }

            // Every missing value, including a null alias or user ID, is shown as N/P rather than
            // as a blank cell.
            if (ret == null)
            {
                ret = "N/P"; //$NON-NLS-1$
            }

            return ret;
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableModel#isCellEditable(int, int)
         */
        public boolean isCellEditable(int arg0, int arg1)
        {
            //Read only table
            return false;
        }
    }



    /* (non-Javadoc)
     * @see com.ibm.db2pm.peconfig.frame.ListPanelBase#getPersistencyKey()
     */
    protected String getPersistencyKey()
    {
        // Returned to the base class as the key for this table's stored settings.
        return KEY_TABLESTTINGS;
    }


    /* (non-Javadoc)
     * @see com.ibm.db2pm.peconfig.frame.ListPanelBase#getSortComparator()
     */
    protected Comparator getSortComparator()
    {
        // Built on first request; the comparator holds no state of its own, so one instance serves
        // every sort.
        if (m_comparator == null)
        {
            m_comparator = new InstanceComparator();
        }

        return m_comparator;
    }


    /* (non-Javadoc)
     * @see com.ibm.db2pm.peconfig.frame.ListPanelBase#getTableModel()
     */
    protected TableModel getTableModel()
    {
        if (m_tableModel == null)
        {
            m_tableModel = new InstanceTableModel();
        }

        return m_tableModel;
    }


    /* (non-Javadoc)
     * @see com.ibm.db2pm.peconfig.frame.ListPanelBase#getBaseIcon()
     */
    protected ImageIcon getBaseIcon()
    {
        return IconStorage.getIconInstance();
    }


    /**
     * Private comparator implementation for instances. This comaparator will sort by all columns
     * except Status (0) because this is a composite value. The sort order will depend on the column
     * type, i.e. String or timestamp
     */
    private class InstanceComparator implements Comparator
    {
        /**
         * Null arguments, or arguments that are not MonitoredInstance, compare as equal (0).
         */
        public int compare(Object in1, Object in2)
        {
            int ret = 0;

            if ((in1 == null) || (in2 == null)
                || !(in1 instanceof MonitoredInstance) || !(in2 instanceof MonitoredInstance))
            {
                return ret;
            }

            MonitoredInstance mi1 = (MonitoredInstance)in1;
            MonitoredInstance mi2 = (MonitoredInstance)in2;

            //Take care of the port and timestamp columns
            if (m_sortColumn == COLUMN_PORT)
            {
                // Port is compared only when both instances are remote; if either one is local the
                // pair compares as equal.
                if ((mi1 instanceof MonitoredRemoteInstance) && (mi2 instanceof MonitoredRemoteInstance))
                {
                    //Port is only present for remote instances
                    MonitoredRemoteInstance mri1 = (MonitoredRemoteInstance)mi1;
                    MonitoredRemoteInstance mri2 = (MonitoredRemoteInstance)mi2;

                    // When m_sortOrder is true the operands are swapped, giving descending order;
                    // false gives ascending. Ports are compared as strings, so "50000" sorts
                    // before "6000" because '5' is less than '6'.
                    if (m_sortOrder)
                    {
                        ret = mri2.getService().compareTo(mri1.getService());
                    }
                    else
                    {
                        ret = mri1.getService().compareTo(mri2.getService());
                    }
                }
            }
            else if (m_sortColumn == COLUMN_MODIFIED)
            {
                //Get the timestamp
                long d1 = (mi1.getLastModTimestamp() != null) ? mi1.getLastModTimestamp().getTime().getTime() : 0;
                // A missing timestamp counts as 0 milliseconds, so in ascending order instances
                // without a modification time come first.
                long d2 = (mi2.getLastModTimestamp() != null) ? mi2.getLastModTimestamp().getTime().getTime() : 0;

                if (m_sortOrder)
                {
                    // Explicit less-than and equality checks are used instead of subtracting the
                    // two longs, because casting a large difference to int could flip its sign;
                    // true again reverses the order.
                    ret = (d2 < d1) ? -1 : ((d2 == d1) ? 0 : 1);
                }
                else
                {
                    ret = (d1 < d2) ? -1 : ((d1 == d2) ? 0 : 1);
                }
            }
            else
            {
                //Remaining columns all String response
                String v1 = null;
                String v2 = null;

                // Status (column 0) and any unknown column fall to the default case, leaving both
                // values null, so they become N/P and compare equal.
                switch (m_sortColumn)
                {
                    case COLUMN_ALIAS:
                        v1 = mi1.getInstanceAlias();
                        v2 = mi2.getInstanceAlias();
                        break;

                    // Enabled sorts by the localized yes and no texts, so the resulting order
                    // depends on the active language.
                    case COLUMN_ENABLED:
                        v1 = mi1.isEnabled() ? NLS.get("INDETPAN_YES") : NLS.get("INDETPAN_NO"); //$NON-NLS-1$ //$NON-NLS-2$
                        v2 = mi2.isEnabled() ? NLS.get("INDETPAN_YES") : NLS.get("INDETPAN_NO"); //$NON-NLS-1$ //$NON-NLS-2$
                        break;

                    case COLUMN_HOST:
                        // Host and node are compared only when both instances are remote;
                        // otherwise both values stay null and compare equal as N/P.
                        if ((mi1 instanceof MonitoredRemoteInstance) && (mi2 instanceof MonitoredRemoteInstance))
                        {
                            MonitoredRemoteInstance mri1 = (MonitoredRemoteInstance)mi1;
                            MonitoredRemoteInstance mri2 = (MonitoredRemoteInstance)mi2;
                            v1 = mri1.getHost();
                            v2 = mri2.getHost();
                        }
                        break;

                    case COLUMN_NODE:
                        if ((mi1 instanceof MonitoredRemoteInstance) && (mi2 instanceof MonitoredRemoteInstance))
                        {
                            MonitoredRemoteInstance mri1 = (MonitoredRemoteInstance)mi1;
                            MonitoredRemoteInstance mri2 = (MonitoredRemoteInstance)mi2;
                            v1 = mri1.getInstanceNode();
                            v2 = mri2.getInstanceNode();
                        }
                        break;

                    case COLUMN_USERID:
                        v1 = mi1.getUserLogin();
                        v2 = mi2.getUserLogin();
                        break;
                        
                    default:
                        break;
                }

                // Nulls become N/P, matching what the table shows, so a null alias sorts after
                // "ABC" ('N' after 'A') but before "PROD" ('N' before 'P').
                if (v1 == null)
                {
                    v1 = "N/P"; //$NON-NLS-1$
                }
                if (v2 == null)
                {
                    v2 = "N/P"; //$NON-NLS-1$
                }

                // String.compareTo is case-sensitive, so in ascending order "Zeta" sorts before
                // "alpha" because uppercase letters have lower character codes.
                if (m_sortOrder)
                {
                    ret = v2.compareTo(v1);
                }
                else
                {
                    ret = v1.compareTo(v2);
                }
            }

            return ret;
        }
    }
}
