package com.ibm.db2pm.bpa.simulation;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * This class implements a panel for the customization of the simulation parameters. It holds
 * the table for the data, the switches for filtering (active/all) and the means to select or
 * deselect all entries. Note that the invocation context has to save the change in order to have
 * finally effect.
 *
 */
public class SimParmPanel extends JPanel {

    /**
	 * This it the copyright
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
     * Constant for the select command
     */
    private static final String COMMAND_SELECT = "cmd.select";  //$NON-NLS-1$

    /**
     * Constant for the deselect command
     */
    private static final String COMMAND_DESELECT = "cmd.deselect";  //$NON-NLS-1$

    /**
     * Constant for the filter command
     */
    private static final String COMMAND_FILTER = "cmd.filter";  //$NON-NLS-1$

    /**
     * Constant for the simulateGlobalBufferpool command
     */
    private static final String COMMAND_SINGLECOMBINED = "cmd.singlecombinedbp";  //$NON-NLS-1$
    
    /**
     * The constant for the module name
     */
    private static final String MODULE_NAME = "BPASIMULATION";  //$NON-NLS-1$

    /**
     * The constant for persisting the column order
     */
    private static final String INSTANCE_ORDER = "PARMCOLORDER";  //$NON-NLS-1$

    /**
     * The constant for persisting the column widths
     */
    private static final String INSTANCE_WIDTH = "PARMCOLWIDTH";  //$NON-NLS-1$

    /**
     * The constant for persisting the filter selection
     */
    private static final String INSTANCE_FILTER = "PARMFILTER";  //$NON-NLS-1$
    
    /**
     * The constant for persisting the simulateGlobalBufferpool selection
     */
    private static final String INSTANCE_SIMULATEGLOBALBUFFERPOOL = "PARMSIMULATEGLOBALBUFFERPOOL";  //$NON-NLS-1$

    /**
     * Accessor variable for the NLS resources
     */
    protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");  //$NON-NLS-1$

    /*
     * Caches
     */

    /**
     * The cached list of parameters
     */
    private ArrayList m_parameters = null;

    /**
     * The cached file name of the trace
     */
    private String m_fileName = null;

    /*
     * GUI items
     */

    /**
     * Event handler for the GUI items
     */
    private EventHandler m_eventHandler = null;

    /**
     * The header panel
     */
    private JPanel m_headerPanel = null;

    /**
     * The table panel, holding label and table
     */
    private JPanel m_tablePanel = null;

    /**
     * The scroller holding the table
     */
    private JScrollPane m_tableScroller = null;

    /**
     * The holder of the buttons
     */
    private JPanel m_buttonPanel = null;

    /**
     * The basic explanation of the panel
     */
    private JLabel m_explainLabel = null;

    /**
     * The label with file name
     */
    private JLabel m_fileNameLabel = null;

    /**
     * The table title label
     */
    private JLabel m_tableLabel = null;

    /**
     * The active filter box
     */
    private JCheckBox m_activeCheckBox = null;
    
    /**
     * The option box for simulating a single combined buffer pool
     */
    private JCheckBox m_simulateSingleCombinedBufferpoolCheckBox = null;

    /**
     * The table itself
     */
    private JTable m_table = null;

    /**
     * The header renderer
     */
    private SortedTableHeaderRenderer m_headerRenderer = null;

    /**
     * The parameter table
     */
    private ParmTableModel m_tableModel = null;

    /**
     * The button for selecting all entries
     */
    private JButton m_selectAllButton = null;

    /**
     * The button for deselecting all entries
     */
    private JButton m_deSelectAllButton = null;

    /**
     * This class is used for reacting on the select, deselect, filter and single combined
     * bufferpool actions.
     * 
     * 
     */
    private class EventHandler implements ActionListener {

        /**
         * The method reacts on button actions
         * 
         * @param evt The action event produced by the button
         */
        public void actionPerformed(ActionEvent evt) {

            // One handler serves both buttons and both check boxes, and dispatches on the action
            // command set in each getter.
            if (evt.getActionCommand().equals(COMMAND_SELECT) ||
                evt.getActionCommand().equals(COMMAND_DESELECT)) {

                boolean select = evt.getActionCommand().equals(COMMAND_SELECT);
                Iterator i = getParameters().iterator();

                while (i.hasNext()) {

                    BufferPoolParms bpp = (BufferPoolParms) i.next();

                    // With the active filter on, only active pools are changed, so hidden inactive
                    // entries keep their setting. With the filter off, every entry is changed.
                    // This works on the panel's list, which shares its objects with the model's
                    // copy.
                    if (getActiveCheckBox().isSelected() == false ||
                        (getActiveCheckBox().isSelected() == true && bpp.isActive() == true)) {

                        bpp.setSimulate(select);
                    }

                 // end of while
                }

                // The simulate values may now contradict the shown sort, so the sort indicator is
                // reset. A repaint is enough because no rows were added, removed or moved.
                getTableHeaderRenderer().resetSortOrder();
                getTable().getTableHeader().repaint();
                getTable().repaint();

            } else if (evt.getActionCommand().equals(COMMAND_FILTER)) {

                // The filter check box drives the model directly. setActive ignores the call when
                // the state does not change.
                getTableModel().setActive(getActiveCheckBox().isSelected());
                

            } else if (evt.getActionCommand().equals(COMMAND_SINGLECOMBINED)) {

                getTableModel().setSimulateSingleCombinedBufferpool(getSimulateSingleCombinedBufferpoolCheckBox().isSelected());
                
            }

        }
    }

    /**
     * This class implements the table model for handling the bufferpool parameters.
     * 
     * 
     */
    public class ParmTableModel extends AbstractTableModel
                                implements SortedTableHeaderListener {

        /**
         * Constant for the simulate column
         */
        public static final int COL_SIMULATE = 0;

        /**
         * Constant for the bufferpool name column
         */
        public static final int COL_NAME = COL_SIMULATE + 1;

        /**
         * Constant for the threshold column
         */
        public static final int COL_THRESHOLD = COL_NAME + 1;

        /**
         * Constant for the minimal size column
         */
        public static final int COL_MINSIZE = COL_THRESHOLD + 1;

        /**
         * Constant for the maximum size column
         */
        public static final int COL_MAXSIZE = COL_MINSIZE + 1;

        /**
         * Constant for the interval column
         */
        public static final int COL_INTERVAL = COL_MAXSIZE + 1;

        /**
         * A local cache
         */
        private ArrayList m_parmRef = null;

        /**
         * A local cache of the active items
         */
        private ArrayList m_activeRef = null;

        /**
         * The flag if only active items are shown
         */
        private boolean m_active = false;
        
        /**
         * The flag if pages should get simulated for the single combined bufferpool
         */
        private boolean m_setSimulateSingleCombinedBufferpool = false;

        /**
         * Sets the parameter list and resets the cached list of active items.
         * 
         * @param list The list with the bufferpools parameters.
         */
        public void setParameters(ArrayList list) {

            // This copy is what gets sorted in sortSelectionChanged, so the list passed in keeps
            // its order. The active cache is dropped because it was derived from the previous
            // list.
            m_parmRef = new ArrayList(list);
            m_activeRef = null;
            fireTableDataChanged();
        }

        /**
         * Set if only active items shall be shown. This information is cached
         * for calculation the view.
         * 
         * @param newState The flag if only active items shall be shown.
         */
        public void setActive(boolean newState) {

            // Only a real change clears the active cache and refreshes the table. This avoids a
            // redundant refresh when initialize and the check box report the same state.
            if (m_active != newState) {

                m_activeRef = null;
                m_active = newState;
                fireTableDataChanged();
            }

        }
        
        /**
         * Set if pages should get simulated for the single combined bufferpool
         * 
         * @param newState The flag if pages should get simulated for the single combined bufferpool
         */
        public void setSimulateSingleCombinedBufferpool(boolean newState) {

            // Only a real change updates the flag and refreshes the table. The flag is read back
            // through isSimulateSingleCombinedBufferpool.
            if (m_setSimulateSingleCombinedBufferpool != newState) {
            	m_setSimulateSingleCombinedBufferpool = newState;
                fireTableDataChanged();
            }

        }
        
        /**
         * Get if pages should get simulated for the single combined bufferpool or not
         * 
         * @return true if pages should get simulated for the single combined bufferpool
         */
        public boolean isSimulateSingleCombinedBufferpool() {
        	return m_setSimulateSingleCombinedBufferpool;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        public int getColumnCount() {
            // This must match the number of COL_ constants, which run from 0 to 5.
            return 6;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.AbstractTableModel#getColumnName(int)
         */
        public String getColumnName(int column) {

            String ret = null;

            switch (column) {

                case COL_SIMULATE:
                    ret = resNLSB1.getString("BPASIMGUI_TBLSIMULATE");
                    break;
                case COL_NAME:
                    ret = resNLSB1.getString("BPASIMGUI_TBLBP");
                    break;
                case COL_THRESHOLD:
                    ret = resNLSB1.getString("BPASIMGUI_TBLTHRESHOLD");
                    break;
                case COL_MINSIZE:
                    ret = resNLSB1.getString("BPASIMGUI_TBLMIN");
                    break;
                case COL_MAXSIZE:
                    ret = resNLSB1.getString("BPASIMGUI_TBLMAX");
                    break;
                case COL_INTERVAL:
                    ret = resNLSB1.getString("BPASIMGUI_TBLINTERVAL");
                    break;
                default:
                    throw new IndexOutOfBoundsException("The column index is invalid");
            }

            return ret;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
         */
        public Class getColumnClass(int column) {

            Class ret = null;

            if (column == COL_SIMULATE) {

                ret = Boolean.class;

            } else {

                // For columns other than simulate, AbstractTableModel reports Object, so the
                // numeric columns rely on ValueCellRenderer for right alignment.
                ret = super.getColumnClass(column);
            }

            return ret;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableModel#isCellEditable(int, int)
         */
        public boolean isCellEditable(int row, int column) {

            BufferPoolParms parm = null;
            boolean ret = false;

            if (column != COL_NAME) {

                if (row > getRowCount()) {

                    throw new IndexOutOfBoundsException("The row can't exceed the amount of parameters");

                }

                parm = (BufferPoolParms) ((m_active ? getActivePools() : m_parmRef).get(row));
                // The simulate check box is always editable. The numeric columns are editable only
                // while the row is marked for simulation, and the name column never is.
                // ValueCellRenderer uses this same rule to grey out values.
                ret = column == COL_SIMULATE ? true : parm.hasSimulate();

            }

            return ret;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableModel#getRowCount()
         */
        public int getRowCount() {

            // Before setParameters is called, m_parmRef is null and the table shows no rows. With
            // the filter on, the active list is empty in that case.
            ArrayList usedList = m_active ? getActivePools() : m_parmRef;
            int ret = 0;

            if (usedList != null) {

                ret = usedList.size();

            }

            return ret;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        public Object getValueAt(int row, int column) {

            Object ret = null;
            BufferPoolParms parm = null;

            if (row > getRowCount()) {

                throw new IndexOutOfBoundsException("The row can't exceed the amount of parameters");
            }

            parm = (BufferPoolParms) ((m_active ? getActivePools() : m_parmRef).get(row));

            switch (column) {

                case COL_SIMULATE:
                    ret = new Boolean(parm.hasSimulate());
                    break;

                case COL_NAME:
                    ret = parm.getName();
                    break;

                case COL_THRESHOLD:
                    ret = new Integer(parm.getThreshold());
                    break;

                case COL_MINSIZE:
                    ret = new Integer(parm.getMinSize());
                    break;

                case COL_MAXSIZE:
                    ret = new Integer(parm.getMaxSize());
                    break;

                case COL_INTERVAL:
                    ret = new Integer(parm.getInterval());
                    break;

                default:
                    throw new IndexOutOfBoundsException("The column index is invalid");
            }

            return ret;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
         */
        public void setValueAt(Object data, int row, int column) {

            BufferPoolParms parm = null;

            if (row > getRowCount()) {
                throw new IndexOutOfBoundsException("The row can't exceed the amount of parameters");
            }

            parm = (BufferPoolParms) ((m_active ? getActivePools() : m_parmRef).get(row));

            try {

                // A cleared cell is stored as 0 instead of making parseInt fail on blank text. A
                // Boolean from the simulate column never has empty text, so it is not affected.
                if (data.toString().trim().length() == 0) {
                    data = new String("0");  //$NON-NLS-1$
                }

                switch (column) {

                    case COL_SIMULATE:
                        parm.setSimulate(((Boolean) data).booleanValue());
                        break;

                    case COL_THRESHOLD:
                        parm.setThreshold(Integer.parseInt(data.toString()));
                        break;

                    case COL_MINSIZE:
                        parm.setMinSize(Integer.parseInt(data.toString()));
                        break;

                    case COL_MAXSIZE:
                        parm.setMaxSize(Integer.parseInt(data.toString()));
                        break;

                    case COL_INTERVAL:
                        parm.setInterval(Integer.parseInt(data.toString()));
                        break;

                    default:
                        throw new IndexOutOfBoundsException("The column index is invalid");
                }

            } catch (IllegalArgumentException iae) {

                String msg = iae.getMessage();

                MessageBox mb = null;
                JFrame parent = null;

                Container scan = SimParmPanel.this;

                // This walks up the containment chain to find the owning frame for the message
                // box. If the panel is not inside a JFrame, parent stays null.
                while (scan != null) {

                    if (scan instanceof JFrame) {

                        parent = ((JFrame) scan);
                        break;
                    }

                    scan = scan.getParent();

                }

                mb = new MessageBox(parent);

                if (msg.startsWith("BPASIMGUI")) {

                    msg = resNLSB1.getString(msg);

                }

                mb.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, msg);

            } catch (Throwable thr) {

                TraceRouter.printStackTrace(
                    TraceRouter.BPA,
                    TraceRouter.ERROR,
                    thr);
            }

            // An edited value may no longer fit the current sort, so the sort indicator is cleared
            // after every edit, whether or not it succeeded. Only a repaint is done here; the rows
            // keep their positions.
            getTableHeaderRenderer().resetSortOrder();
            getTable().getTableHeader().repaint();
            getTable().repaint();

        }

        /*
         * (non-Javadoc)
         * 
         * @see com.ibm.db2pm.services.swing.table.SortedTableHeaderListener#sortSelectionChanged
         *      (javax.swing.table.TableColumn, boolean)
         */
        public void sortSelectionChanged(TableColumn column, boolean down) {

            if (column != null) {

                // The sort mode numbers 0 to 5 follow the column constants in order. The mode is
                // set on the BufferPoolParms class and then applies to Collections.sort below. An
                // unknown model index leaves the previous mode in place.
                switch (column.getModelIndex()) {

                    case COL_SIMULATE:
                        BufferPoolParms.setSortMode(0);
                        break;

                    case COL_NAME:
                        BufferPoolParms.setSortMode(1);
                        break;

                    case COL_THRESHOLD:
                        BufferPoolParms.setSortMode(2);
                        break;

                    case COL_MINSIZE:
                        BufferPoolParms.setSortMode(3);
                        break;

                    case COL_MAXSIZE:
                        BufferPoolParms.setSortMode(4);
                        break;

                    case COL_INTERVAL:
                        BufferPoolParms.setSortMode(5);
                        break;
                }

                if (m_parmRef != null) {

                    // A descending order is produced by sorting ascending and then reversing. The
                    // active cache is cleared afterwards because it copies the order of m_parmRef.
                    Collections.sort(m_parmRef);
                    if (down) {
                        Collections.reverse(m_parmRef);
                    }

                    m_activeRef = null;

                    fireTableDataChanged();
                }

            }

        }

        /**
         * Creates (if necessary) and returns the list of active bufferpool parameters.
         * 
         * @return The list of active bufferpools parameters to be shown.
         */
        private ArrayList getActivePools() {

            // The active view is built lazily from m_parmRef in its current order and kept until
            // setParameters, setActive or a sort clears it. Before any parameters are set, it is
            // an empty list, never null.
            if (m_activeRef == null) {

                m_activeRef = new ArrayList();

                if (m_parmRef != null) {

                    for (int i = 0; i < m_parmRef.size(); i++) {

                        BufferPoolParms bpp = (BufferPoolParms) m_parmRef.get(i);

                        if (bpp.isActive()) {

                            m_activeRef.add(bpp);

                        }

                    }

                }

            }

            return m_activeRef;
        }

    }

    /**
     * A numeric table cell renderer is used for displaying values and percentages.
     * 
     * 
     */
    private class ValueCellRenderer extends CommonTableCellRenderer {

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
         *      (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {

            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (comp instanceof JLabel) {

                JLabel display = (JLabel) comp;

                // Model indices are used here because the user can reorder columns, and the
                // restored order may also differ from the model order.
                if (getTableModel().isCellEditable(row, table.convertColumnIndexToModel(column))) {

                    display.setForeground(UIManager.getColor(isSelected && !hasFocus ? "window" : "textText"));  //$NON-NLS-1$  //$NON-NLS-2$

                } else {

                    display.setForeground(UIManager.getColor("textInactiveText"));  //$NON-NLS-1$

                }

                // Threshold values are shown with a percent sign. Only the display changes; the
                // model still holds the plain integer.
                if (table.convertColumnIndexToModel(column) == ParmTableModel.COL_THRESHOLD) {

                    display.setText(value.toString() + " %");  //$NON-NLS-1$

                }

                display.setHorizontalAlignment(SwingConstants.RIGHT);

                // The row height only grows to fit the renderer and is never reduced here. It
                // applies to all rows of the table.
                if (display.getPreferredSize().getHeight() > table.getRowHeight()) {

                    table.setRowHeight((int) display.getPreferredSize().getHeight());

                }

            }

            return comp;
        }

    }

    /**
     * Creates a panel for editing the simulation parameters
     * 
     * @param fileName The name of the trace for which the parameters shall be edited
     */
    public SimParmPanel(String fileName) {

        super();

        // A null name is rejected. The name is trimmed and must be stored before initialize,
        // because getFileNameLabel formats it into the header text.
        if (fileName == null) {

            throw new IllegalArgumentException("The fileName can't be null");          
        }

        m_fileName = fileName.trim();
        initialize();

    }

    /**
     * Sets the list of parameters to be shown.
     * 
     * @param list The list with the parameters. It has to be an list of valid BufferPoolParms.
     *        <code>null</code> or an null entry are not allowed.
     * 
     * @see BufferPoolParms
     */
    public void setParameters(ArrayList list) {

        // Every entry is checked before anything is stored, so a rejected list leaves the previous
        // parameters in place.
        if (list == null) {

            throw new IllegalArgumentException("The list parameter can't be null");          
        }

        Iterator i = list.iterator();

        while (i.hasNext()) {

            Object item = i.next();

            if (item == null || !(item instanceof BufferPoolParms)) {

                throw new IllegalArgumentException("The list can only contain valid BufferPoolParms instances");
            }

        }

        // The panel keeps the caller's list itself, while the model works on its own copy. Sorting
        // the table never reorders the caller's list. Edits made through the table do reach it,
        // because both lists hold the same BufferPoolParms objects.
        m_parameters = list;
        getTableModel().setParameters(list);

    }

    /**
     * Returns the (edited) list of parameters
     * 
     * @return The list with the parameters.
     * 
     * @see BufferPoolParms
     */
    public ArrayList getParameters() {

        // When no list has been set, a fresh empty list is returned. Anything added to it is not
        // kept by the panel.
        return m_parameters != null ? m_parameters : new ArrayList();
    }

    /**
     * Must be called when the panel is done. The current configuration of the table and the
     * check boxes is persisted.
     */
    public void dispose() {

        try {

            int[] columnOrder = new int[getTable().getColumnCount()];
            int[] columnSizes = new int[getTable().getColumnCount()];
            Boolean active = new Boolean(getActiveCheckBox().isSelected());
            Boolean singleCombinedBufferpool = new Boolean(getSimulateSingleCombinedBufferpoolCheckBox().isSelected());

            for (int i = 0; i < getTable().getColumnCount(); i++) {

                TableColumn tc = getTable().getColumnModel().getColumn(i);

                columnOrder[i] = tc.getModelIndex();
                columnSizes[i] = tc.getWidth();

            }

            // Both arrays are indexed by view position. columnOrder[i] is the model index shown at
            // position i, and columnSizes[i] is the width at that position. initialize reads them
            // back with the same meaning.
            PersistenceHandler.setPersistentObject(MODULE_NAME, INSTANCE_ORDER, columnOrder);
            PersistenceHandler.setPersistentObject(MODULE_NAME, INSTANCE_WIDTH, columnSizes);
            PersistenceHandler.setPersistentObject(MODULE_NAME, INSTANCE_FILTER, active);
            PersistenceHandler.setPersistentObject(MODULE_NAME, INSTANCE_SIMULATEGLOBALBUFFERPOOL, singleCombinedBufferpool);

        } catch (Throwable thr) {

            TraceRouter.printStackTrace(
                TraceRouter.BPA,
                TraceRouter.ERROR,
                thr);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnabled(boolean newState) {

        super.setEnabled(newState);

        getTable().setEnabled(newState);
        getActiveCheckBox().setEnabled(newState);
        getSimulateSingleCombinedBufferpoolCheckBox().setEnabled(newState);
        getSelectAllButton().setEnabled(newState);
        getDeSelectButton().setEnabled(newState);

        // A disabled table switches to the viewport background, both in the table and in the
        // scroller's viewport, so that empty space below the rows matches.
        getTable().setBackground(
            newState ? UIManager.getColor("window") : UIManager.getColor("Viewport.background"));  //$NON-NLS-1$ //$NON-NLS-2$
        getTableScroller().getViewport().setBackground(
            newState ? UIManager.getColor("window") : UIManager.getColor("Viewport.background"));  //$NON-NLS-1$ //$NON-NLS-2$
        getTableScroller().repaint();
    }

    /**
     * Initialize the panels and sets the basic layout
     */
    private void initialize() {

        int[] columnOrder = (int[]) null;
        int[] columnSizes = (int[]) null;
        Boolean active = null;
        Boolean simulateGlobalBufferPool = null;

        setName("Simulation parameters panel");
        setLayout(new BorderLayout());

        add(getHeaderPanel(), BorderLayout.NORTH);
        add(getTablePanel(), BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        try {

            columnOrder = (int[]) PersistenceHandler.getPersistentObject(MODULE_NAME, INSTANCE_ORDER);
            columnSizes = (int[]) PersistenceHandler.getPersistentObject(MODULE_NAME, INSTANCE_WIDTH);
            active = (Boolean) PersistenceHandler.getPersistentObject(MODULE_NAME, INSTANCE_FILTER);
            simulateGlobalBufferPool = (Boolean) PersistenceHandler.getPersistentObject(MODULE_NAME, INSTANCE_SIMULATEGLOBALBUFFERPOOL);

            if (columnOrder != null) {

                // This rebuilds the saved order one position at a time by moving the column with
                // the saved model index into position i. For example, saved [1, 0, 2, 3, 4, 5]
                // moves the name column to position 0, which pushes simulate to position 1. A
                // saved index with no matching column is skipped.
                for (int i = 0; i < columnOrder.length; i++) {

                    int currentIndex = (-1);

                    for (int j = 0; j < getTable().getColumnCount(); j++) {

                        if (getTable().getColumnModel().getColumn(j).getModelIndex() == columnOrder[i]) {

                            currentIndex = j;
                            break;

                        }

                    }

                    if (currentIndex != (-1) && currentIndex != i) {

                        getTable().getColumnModel().moveColumn(currentIndex, i);
                    }

                }

            }

            // Widths are applied by view position after the reorder, so they line up with the
            // positions they were saved from. If getColumn throws, the shared catch only traces
            // the error, and the filter and single combined settings that follow are left
            // unrestored.
            if (columnSizes != null) {

                for (int i = 0; i < columnSizes.length; i++) {

                    getTable().getColumnModel().getColumn(i).setPreferredWidth(columnSizes[i]);

                }

            }

            // JCheckBox.setSelected does not fire an ActionEvent, so the event handler never runs
            // here. The model must be told about the restored state directly.
            if (active != null && active.booleanValue()) {

                getActiveCheckBox().setSelected(true);
                getTableModel().setActive(true);
            }
            
            if (simulateGlobalBufferPool != null && simulateGlobalBufferPool.booleanValue()) {

                getSimulateSingleCombinedBufferpoolCheckBox().setSelected(true);
                getTableModel().setSimulateSingleCombinedBufferpool(true);
            }

        } catch (Throwable thr) {

            TraceRouter.printStackTrace(
                TraceRouter.BPA,
                TraceRouter.ERROR,
                thr);
        }

    }

    /**
     * The requested instance of the EventHandler
     * 
     * @return An instance of the EventHandler.
     * 
     * @see EventHandler
     */
    private EventHandler getEventHandler() {

        if (m_eventHandler == null) {

            m_eventHandler = new EventHandler();

        }

        return m_eventHandler;
    }

    /**
     * The requested instance of the header panel. The header panel contains the basic explanation
     * and the file name.
     * 
     * @return An instance of the JPanel class.
     */
    private JPanel getHeaderPanel() {

        if (m_headerPanel == null) {

            m_headerPanel = new JPanel();
            m_headerPanel.setName("Header information panel");
            m_headerPanel.setLayout(new BorderLayout());
            m_headerPanel.add(getExplainLabel(), BorderLayout.NORTH);
            m_headerPanel.add(getFileNameLabel(), BorderLayout.SOUTH);

        }

        return m_headerPanel;
    }

    /**
     * The requested instance of the table panel. The panel contains the table label and the table
     * scroller.
     * 
     * @return An instance of the JPanel class.
     */
    private JPanel getTablePanel() {

        if (m_tablePanel == null) {

            m_tablePanel = new JPanel();
            m_tablePanel.setName("Parameters table panel");
            m_tablePanel.setLayout(new BorderLayout());
            m_tablePanel.add(getTableLabel(), BorderLayout.NORTH);
            m_tablePanel.add(getTableScroller(), BorderLayout.CENTER);

            // The filter check box sits above the single combined option, and both sit below the
            // table inside the table panel.
            JPanel checkBoxPanel = new JPanel();
            checkBoxPanel.setLayout(new BorderLayout());
            checkBoxPanel.add(getActiveCheckBox(), BorderLayout.NORTH);
            checkBoxPanel.add(getSimulateSingleCombinedBufferpoolCheckBox(), BorderLayout.SOUTH);
            m_tablePanel.add(checkBoxPanel, BorderLayout.SOUTH);

            m_tablePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));

        }

        return m_tablePanel;
    }

    /**
     * The requested instance of the table scroll pane. The scroll pane holds the table.
     * 
     * @return An instance of the JScrollPane class.
     */
    private JScrollPane getTableScroller() {

        if (m_tableScroller == null) {

            m_tableScroller = new JScrollPane(getTable());
            m_tableScroller.setName("Table scroll pane");
            m_tableScroller.getViewport().setBackground(
                getTable().isEnabled() ? UIManager.getColor("window") : UIManager.getColor("Viewport.background"));  //$NON-NLS-1$  //$NON-NLS-2$

        }

        return m_tableScroller;
    }

    /**
     * The requested instance of the panel for the buttons. The panel holds the button for selecting
     * all bufferpool parameters and the button for clearing all.
     * 
     * @return An instance of the JPanel class.
     */
    private JPanel getButtonPanel() {

        if (m_buttonPanel == null) {

            m_buttonPanel = new JPanel();
            m_buttonPanel.setName("Button holding panel");
            m_buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            m_buttonPanel.add(getSelectAllButton());
            m_buttonPanel.add(getDeSelectButton());

        }

        return m_buttonPanel;
    }

    /**
     * The requested instance of the explain label. The explain label presented the basic
     * explanation of the panel
     * 
     * @return An instance of the JLabel class.
     */
    private JLabel getExplainLabel() {

        if (m_explainLabel == null) {

            m_explainLabel = new JLabel();
            m_explainLabel.setName("Panel explanaition label");
            m_explainLabel.setText(resNLSB1.getString("BPASIMGUI_PARMHEADER"));
        }

        return m_explainLabel;
    }

    /**
     * The requested instance of the file name label. The label holding the file name of the trace
     * for which the parameters are edited
     * 
     * @return An instance of the JLabel class.
     */
    private JLabel getFileNameLabel() {

        if (m_fileNameLabel == null) {

            String text = MessageFormat.format(resNLSB1.getString("BPASIMGUI_FILENAME"), new Object[] {m_fileName});
            m_fileNameLabel = new JLabel();
            m_fileNameLabel.setName("Label for trace file name");
            m_fileNameLabel.setText(text);
            m_fileNameLabel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 0));

        }

        return m_fileNameLabel;
    }

    /**
     * The requested instance of the table title label. The label holds the title of the parameter
     * table
     * 
     * @return An instance of the JLabel class.
     */
    private JLabel getTableLabel() {

        if (m_tableLabel == null) {

            m_tableLabel = new JLabel();
            m_tableLabel.setName("Label for selection table");
            m_tableLabel.setText(resNLSB1.getString("BPASIMGUI_PARMTABLELHEADER"));
            m_tableLabel.setLabelFor(getTable());
        }

        return m_tableLabel;
    }

    /**
     * The requested instance of the active filter check box. The check box holds the state of the
     * active filter and controls this.
     * 
     * @return An instance of the JCheckBox class.
     */
    protected JCheckBox getActiveCheckBox() {

        if (m_activeCheckBox == null) {

            m_activeCheckBox = new JCheckBox();
            m_activeCheckBox.setName("Filter for active buffer pools");
            m_activeCheckBox.setText(resNLSB1.getString("BPASIMGUI_PARMFILTER"));
            m_activeCheckBox.setActionCommand(COMMAND_FILTER);
            m_activeCheckBox.addActionListener(getEventHandler());
        }

        return m_activeCheckBox;
    }
    
    /**
     * The requested instance of the SimulateSingleCombinedBufferpool check box. The check box holds the state if pages should get simulated for the single combined bufferpool
     * 
     * @return An instance of the JCheckBox class.
     */
    protected JCheckBox getSimulateSingleCombinedBufferpoolCheckBox() {

        if (m_simulateSingleCombinedBufferpoolCheckBox == null) {

        	m_simulateSingleCombinedBufferpoolCheckBox = new JCheckBox();
        	m_simulateSingleCombinedBufferpoolCheckBox.setName("Option for simulating a single combined buffer pool");
        	m_simulateSingleCombinedBufferpoolCheckBox.setText(resNLSB1.getString("BPASIMGUI_SINGLECOMBINED"));
        	m_simulateSingleCombinedBufferpoolCheckBox.setActionCommand(COMMAND_SINGLECOMBINED);
        	m_simulateSingleCombinedBufferpoolCheckBox.addActionListener(getEventHandler());
        }

        return m_simulateSingleCombinedBufferpoolCheckBox;
    }

    /**
     * The requested instance of the parameter table. The table presents the data according to the
     * table model.
     * 
     * @return An instance of the JTable class.
     * 
     * @see ParmTableModel
     */
    protected JTable getTable() {

        if (m_table == null) {

            JTextField pageField = new JTextField();
            JTextField percentField = new JTextField();
            DecimalNumberVerifier pageVerifier = new DecimalNumberVerifier(10, 0);
            DecimalNumberVerifier percentVerifier = new DecimalNumberVerifier(3, 0);
            DefaultCellEditor pageDCE = null;
            DefaultCellEditor percentDCE = null;

            pageField.setName("Value cell edit field");
            pageField.setHorizontalAlignment(SwingConstants.RIGHT);
            pageField.setBorder(BorderFactory.createEmptyBorder());

            percentField.setName("Percent cell edit field");
            percentField.setHorizontalAlignment(SwingConstants.RIGHT);
            percentField.setBorder(BorderFactory.createEmptyBorder());

            pageVerifier.setTextField(pageField);
            // Edited values are read back with Integer.parseInt, so the page editor is capped at
            // Integer.MAX_VALUE (2147483647). Ten digits alone would still allow 9999999999, which
            // would not fit in an int.
            pageVerifier.setMaximum(new BigDecimal(Integer.MAX_VALUE));

            percentVerifier.setTextField(percentField);
            // Threshold is a percentage, so the editor accepts at most three digits and a value of
            // no more than 100.
            percentVerifier.setMaximum(new BigDecimal(100));

            pageDCE = new DefaultCellEditor(pageField);
            percentDCE = new DefaultCellEditor(percentField);

            // The table is built from the model before initialize restores any saved column order,
            // so at this point view index equals model index. The loop below relies on that when
            // it attaches editors and renderers by position. The editors stay with their
            // TableColumn objects when columns are moved later.
            m_table = new JTable(getTableModel());
            m_table.setName("Parameters table");
            m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
            m_table.setBackground(isEnabled() ? UIManager.getColor("window") : UIManager.getColor("Viewport.background"));  //$NON-NLS-1$  //$NON-NLS-2$

            // The name column gets the plain common renderer, without ValueCellRenderer's greying,
            // percent sign and right alignment.
            if (m_table.getColumnCount() > ParmTableModel.COL_NAME) {

                m_table.getColumnModel().getColumn(ParmTableModel.COL_NAME).setCellRenderer(
                    new CommonTableCellRenderer());

            }

            // Every column from COL_THRESHOLD onward is numeric. Threshold gets the percent editor
            // and the size and interval columns get the page editor. COL_SIMULATE keeps the
            // default Boolean check box because getColumnClass reports Boolean for it.
            for (int i = ParmTableModel.COL_THRESHOLD; i < m_table.getColumnCount(); i++) {

                TableColumn tc = m_table.getColumnModel().getColumn(i);
                tc.setCellEditor(i == ParmTableModel.COL_THRESHOLD ? percentDCE : pageDCE);
                tc.setCellRenderer(new ValueCellRenderer());

            }

            // The header renderer reports clicks on the header to the model through
            // sortSelectionChanged, which re-sorts the model's copy of the list.
            getTableHeaderRenderer().registerAsHeaderRenderer(m_table);
            getTableHeaderRenderer().addSortedTableHeaderListener(getTableModel());

        }

        return m_table;

    }

    /**
     * THe requested instance of the header renderer used for the table header
     * 
     * @return An instance of the SortedTableHeaderRenderer class.
     * 
     * @see SortedTableHeaderRenderer
     */
    protected SortedTableHeaderRenderer getTableHeaderRenderer() {

        if (m_headerRenderer == null) {

            m_headerRenderer = new SortedTableHeaderRenderer();

        }

        return m_headerRenderer;
    }

    /**
     * The requested instance of the parameter table model
     * 
     * @return An instance of the ParmTableModel class.
     * 
     * @see ParmTableModel
     */
    public ParmTableModel getTableModel() {

        if (m_tableModel == null) {

            m_tableModel = new ParmTableModel();
        }

        return m_tableModel;
    }

    /**
     * The requested instance of the button for selecting all parameter entries
     * 
     * @return An instance of the JButton class.
     */
    private JButton getSelectAllButton() {

        if (m_selectAllButton == null) {

            m_selectAllButton = new JButton();
            m_selectAllButton.setName("Select all button");
            m_selectAllButton.setText(resNLSB1.getString("BPASIMGUI_PARMSELECTALLBTN"));
            m_selectAllButton.setActionCommand(COMMAND_SELECT);
            m_selectAllButton.addActionListener(getEventHandler());
            // These are keyboard mnemonics for select all and deselect all.
            m_selectAllButton.setMnemonic('s');
        }

        return m_selectAllButton;
    }

    /**
     * The requested instance of the button for deselecting all parameter entries
     * 
     * @return An instance of the JButton class.
     */
    private JButton getDeSelectButton() {

        if (m_deSelectAllButton == null) {

            m_deSelectAllButton = new JButton();
            m_deSelectAllButton.setName("Deselect all button");
            m_deSelectAllButton.setText(resNLSB1.getString("BPASIMGUI_PARMCLEARBTN"));
            m_deSelectAllButton.setActionCommand(COMMAND_DESELECT);
            m_deSelectAllButton.addActionListener(getEventHandler());
            m_deSelectAllButton.setMnemonic('d');
        }

        return m_deSelectAllButton;
    }
}
