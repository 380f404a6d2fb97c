package com.ibm.db2pm.services.util;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Marks rows whose agent ID was registered with addForcedAgentID. Marked rows get an italic font
 * and a distinct background, and the status cell shows the forced text.
 */
public class ForceApplTableRenderer extends CommonTableCellRenderer { 
    
    private static final long serialVersionUID = -3027877313338280426L;
    
    /** The renderer used as delegate. */
    private TableCellRenderer m_delegate = null;
    
    /** The text font. */
    private Font m_italicFont = null;
    
    /** ArrayList containing a set of agent ids (Long). All table rows with one
     * of these agent ids will get the "forced"-mark. */
    private ArrayList m_agentIDList = null;
    
    /** Counter name of the coordinating agentid value. */
    private String m_agentidCounter = null;
    
    /** Counter name of the application status value. */
    private String m_applStatusCounter = null;
    
    /** The resource bundle. */
    protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1");

    
    /**
     * Class constructor.
     * 
     * @param delegate TableCellRenderer
     */
    public ForceApplTableRenderer(TableCellRenderer delegate) {
        super();
        
        m_delegate = delegate;
        
        if (m_delegate == null) {
            m_delegate = new DefaultTableCellRenderer();
        }
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The delegate renders first, and this class only adjusts the component it returns. That
        // component must be a JLabel, because it is cast below.
        Component ret = m_delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        boolean highlight = false;
        
        // Any failure here, such as a bad row index or an unexpected value type, is swallowed, and
        // the cell is drawn without highlight.
        try {
            // Rows are highlighted only for a CounterTableModel and only after at least one ID has
            // been added.
            if (table.getModel() instanceof CounterTableModel && m_agentIDList != null) {
                // Get the current row data.
                Hashtable currentRow = (Hashtable) ((CounterTableModel)table.getModel()).getHashData().get(row);
                
                // Try to find out, if this table row already got conditionally formatted.
                Boolean markValue = (Boolean) currentRow.get("_highlight_mark_");
                
                // The result is cached in the row's own hashtable under "_highlight_mark_", so the
                // list is searched once per row instead of once per cell. IDs added later do not
                // change rows that are already marked.
                if (markValue == null) {
                    // If the counter name is unset or the row lacks that counter, the lookup
                    // throws inside the try. The row is then drawn plain, nothing is cached, and
                    // it is tried again on the next paint.
                    LongCounter apphandle = (LongCounter)currentRow.get(m_agentidCounter);

                    for (Iterator i = m_agentIDList.iterator(); i.hasNext(); ) {
                        long currentID = ((Long)i.next()).longValue();
                        if (currentID == apphandle.getValue()) {
                            highlight = true;
                            break;
                        }
                    }
                    // Place the information about the formatting information for this table row
                    // into the data hashtable for this row.
                    currentRow.put("_highlight_mark_", new Boolean(highlight));
                }
                else {
                    // Evaluate the table hash
                    highlight = markValue.booleanValue();
                }
            }
        } catch (Throwable e) {
            // ignore badness
        }
        
        // The background comes from the UI defaults and is darker when the row is selected.
        if (highlight) {
            // Show the forced status text for the application status.
            if (value instanceof Counter && ((Counter)value).getName().equals(m_applStatusCounter)) {
                ((JLabel)ret).setText(resNLSB1.getString("THRD_FORCE_STATUS"));
            }
            
            // Highlight background depends on the selection.
            if (isSelected) {
                ((JLabel)ret).setBackground(UIManager.getColor("Table.darkShadow"));
            }
            else {
                ((JLabel)ret).setBackground(UIManager.getColor("Table.light"));
            }
            

            ((JLabel)ret).setFont(getItalicFont());
        }
        else {
            // Background and font are reset on every call, because the delegate can return the
            // same component for other cells and it may still carry highlight settings.
            if (isSelected) {
                ((JLabel)ret).setBackground(UIManager.getColor("Table.selectionBackground"));
            }
            else {
                ((JLabel)ret).setBackground(UIManager.getColor("Table.background"));
            }
            ((JLabel)ret).setFont(UIManager.getFont("Table.font"));
        }
        
        return ret;
    }
    
    /**
     * Add an agent id to the list of forced application ids.
     * 
     * @param agentID
     */
    public void addForcedAgentID(long agentID) {
        // Ensure the list exists.
        if (m_agentIDList == null) {
            // Created on first use. While the list is null, no row is highlighted. Duplicate IDs
            // are kept, which is harmless.
            m_agentIDList = new ArrayList();
        }
        // Add the forced agent id.
        m_agentIDList.add(new Long(agentID));
    }
    
    /**
     * Set the column name of the application status.
     * 
     * @param counterString - the counter string
     */
    public void setApplStatusCounter(String counterString) {
        m_applStatusCounter = counterString;
    }

    /**
     * Set the column name of the agent id.
     * 
     * @param counterString - the counter string
     */
    public void setAgentidCounter(String counterString) {
        m_agentidCounter = counterString;
    }

    /**
     * Create & retrieve the italic font.
     * 
     * @return Font the italic font
     */
    private Font getItalicFont() {
        if (m_italicFont == null) {
            // Derived once from the table font on first use, so later changes to the UI defaults
            // do not update it.
            m_italicFont = UIManager.getFont("Table.font").deriveFont(Font.ITALIC);
        }
        return m_italicFont;
    }
    
}
