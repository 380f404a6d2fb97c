/*
 * Shows one monitored database as a table whose first row holds the database-wide metrics and
 * whose further rows hold one entry per enabled workload cluster group. fillRequest asks the
 * update request for the first-row metrics under a null group and for the metrics of each enabled
 * group. setData later rebuilds the table from the returned model, using the same enabled-group
 * filter. The title pane puts the formatted database name beside the inherited alert label and
 * toggle button. The selected group row is kept across each refresh by matching cluster
 * definitions.
 */
package com.ibm.db2pm.sysovw.end2end.gui;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.html.HTMLBuffer;
import com.ibm.db2pm.services.swing.html.HTMLTag;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EPerfletRow;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EPerfletTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A perflet that presents information on the monitored database as a whole
 */
public class E2EDatabasePerflet extends AbstractE2EPerflet
{    
    private static final long serialVersionUID = 1L;

    /**  this is the copyright string */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
                                            + "5724-F89\n5724-F90\n5655-J49\n"
                                            + "5655-J50\n5697-H82\n\n"
                                            + "(C) Copyright Example Vendor 1985, 2009.\n";

    /**
     * Built once from the localized E2E_DATABASE pattern and formatted with the single-element
     * NLS_FORMAT_ARGS array.
     */
    private static final MessageFormat NLS_TITLE_FORMAT;
    
    static {
        NLS_TITLE_FORMAT = new MessageFormat(NLSMgr.get().getString("E2E_DATABASE"));
    }
    
    /**
     * Single argument slot shared by all instances; the constructor overwrites element 0 with its
     * database name right before formatting.
     */
    private static final Object[] NLS_FORMAT_ARGS = new Object[1];
    
    private JLabel jDBNameLabel;

    
    public E2EDatabasePerflet(E2EDataModel e2eModel) {
        // The table model is keyed on WORKLOAD_CLUSTER_GROUP and gets the subsystem's E2E support,
        // so a null e2eModel fails here.
        super(e2eModel, new E2EPerfletTableModel("WORKLOAD_CLUSTER_GROUP", e2eModel.getSubsystem().getE2ESupport()));
        
        String dbName = e2eModel.getDatabase();
        // E2EPerfletComparator orders perflets of the same class alphabetically by this component
        // name, so the database name sets their order.
        setName(dbName);
        
        // set the database name text of the title pane label
        if (jDBNameLabel != null) {
            // Reached only when createTitlePane has already created the label; otherwise this
            // constructor leaves the title text unset.
            NLS_FORMAT_ARGS[0] = dbName;
            HTMLBuffer htmlText = new HTMLBuffer();
            htmlText.append(NLS_TITLE_FORMAT.format(NLS_FORMAT_ARGS), HTMLTag.BOLD);     
            jDBNameLabel.setText(htmlText.toString());
        }        
        
        // we want no percentage background in the first row of these 2 columns
        TableColumn tc = getTable().getColumn(NLSMgr.get().getString("E2E_WARNING_PERCENTAGE"));
        // The cast is guarded because the column's renderer may be of another type, in which case
        // the first-row setting is skipped.
        TableCellRenderer tcr = tc.getCellRenderer();
        if (tcr instanceof AbstractE2EPerflet.PercentageCounterRenderer) {
            ((AbstractE2EPerflet.PercentageCounterRenderer)tcr).setAddPercentageToFirstRow(false);
        }
        
        // The same adjustment is made for the critical column, so neither percentage column gets a
        // background in the first row.
        tc = getTable().getColumn(NLSMgr.get().getString("E2E_CRITICAL_PERCENTAGE"));
        tcr = tc.getCellRenderer();
        if (tcr instanceof AbstractE2EPerflet.PercentageCounterRenderer) {
            ((AbstractE2EPerflet.PercentageCounterRenderer)tcr).setAddPercentageToFirstRow(false);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected JComponent createTitlePane() {
        
        // Created once; later calls reuse the same label instance and only build a new surrounding
        // panel.
        if (jDBNameLabel == null) {
            jDBNameLabel = new JLabel();
            Font f = jDBNameLabel.getFont();
            jDBNameLabel.setFont(f);
            jDBNameLabel.setForeground(Color.WHITE);
            jDBNameLabel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
            // Made focusable so keyboard users can reach the title, and registered with the
            // accessibility helper's focus-border adapter.
            jDBNameLabel.setFocusable(true);
            AccessibilityHelper.addFocusBorderFocusAdapter(jDBNameLabel);
        }
        
        JPanel ret = new JPanel(new BorderLayout());
        // Line-relative positions put the name at the leading edge and the toggle button at the
        // trailing edge, and these swap sides under right-to-left component orientation.
        ret.add(jDBNameLabel,BorderLayout.BEFORE_LINE_BEGINS);
        ret.add(getAlertLabel(),BorderLayout.CENTER);
        ret.add(getToggleButton(),BorderLayout.AFTER_LINE_ENDS);
        // A one-pixel black bottom edge separates the title from the table.
        ret.setBorder(com.ibm.db2pm.services.swing.border.BorderFactory.createMatteBorder(0, 0, 1, 0,Color.BLACK));
        ret.setBackground(Color.GRAY);
        
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setData(E2EMetricModel data) {
        // get the table and the selected row
        JTable table = getTable();
        E2EPerfletTableModel model = getTableModel();
        
        AbstractClusterDefinition selWcg = null;
        // Only indices above 0 are remembered; -1 (no selection) and row 0 leave selWcg null, so
        // the first row is reselected below.
        int selRow = table.getSelectedRow();
        if (selRow > 0) {
            E2EPerfletRow pr = model.getRow(selRow);
            if (pr != null) {
                selWcg = pr.getClusterDef();
            }
        }
        
        // remove all rows
        model.removeAllRows();
        
        // add first row with database metrics
        E2EMetricTable metrics = data.getDatabaseMetrics();
        // The first row added is labelled with the database name and filled from the database
        // metrics through the first-row column mapping.
        model.addRow(new E2EPerfletRow(getE2EModel().getDatabase(), metrics, mFirstRowColToMetric, data.getAggregationLevel()));
        
        // add the wcg metrics
        WorkloadClusterGroup[] groups = getE2EModel().getWorkloadClusterGroups();
        int i;
        for (i=0; i<groups.length; i++) {
            // Disabled groups get no row; fillRequest skips the same groups, so no metrics are
            // requested for them.
            if (groups[i].isEnabled()) {
                E2EMetricTable metricTable = data.getClusterMetrics(groups[i]);
                model.addRow(new E2EPerfletRow(groups[i], metricTable, mColToMetric, false, data.getAggregationLevel()));
            }
        }
        
        // sort the model
        model.sort();
        
        // now search the row with the selected wcg
        if (selWcg != null) {
            // Searches from the last row down to index 1, never touching index 0; if no row
            // matches, no selection call is made.
            for (i=model.getRowCount()-1; i>0;--i) {
                E2EPerfletRow row = model.getRow(i);
                AbstractClusterDefinition cmpWcg = row.getClusterDef();
                // Identity, equal ID or equals each count as a match, so a cluster definition
                // rebuilt between refreshes is still found.
                if (selWcg == cmpWcg || selWcg.getID() == cmpWcg.getID() || selWcg.equals(cmpWcg)) {
                    table.getSelectionModel().setSelectionInterval(i, i);
                    break;
                }
            }
        } else if (model.getRowCount() > 0) {
            // With no remembered group, the first row is selected whenever the table is not empty.
            table.getSelectionModel().setSelectionInterval(0, 0);
        }
        
        // refresh the state of alert label and toggle button
        updateE2EState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillRequest(E2EDataUpdateRequest request) {
        // set the sort metric
        request.setClustersSortMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg));
        
        // fill the first row metrics
        request.addMetrics(null, mFirstRowMetricsToRequest);
        
        // and all enabled wcg metrics
        for (WorkloadClusterGroup group : getE2EModel().getWorkloadClusterGroups()) {
            // Only enabled groups are requested, matching the rows setData builds; each gets the
            // shared mMetricsToRequest list, while the null group above received
            // mFirstRowMetricsToRequest.
            if (group.isEnabled()) {
                request.addMetrics(group, mMetricsToRequest);
            }
        }
    }
}
