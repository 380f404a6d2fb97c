/*
 * Builds the option panel for a report step by adding a read-only filter clause and a button that
 * opens a filter dialog to the shared rows of its base panel. The constructor stores the
 * partitions and databases, creates the controls, then lays them out in one grid with one row per
 * line. One listener handles two sources. For the scope combo box, it locks the partition panel to
 * all partitions when a global report is chosen on a multi-partition database. For the filter
 * button, it opens the dialog. assignFromGUI must run before the filter button is used, because it
 * stores the report step that the dialog is given and that the text area reads back.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.report;

import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.uwo.conf.view.PWHUwoReportFilterDialog;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.model.partitionsets.Partition;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class BpActivityReportOptionsPanel extends AbstractPwhReportOptionsPanel
{
    private static final long serialVersionUID = 7421224889616933775L;
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    
    /**
     * Controls of the last grid row: they are created in createGuiControls and placed in
     * layoutLineReportFilter.
     */
    private JLabel labelFilter;
    private JTextArea fieldFilterClause;
    private JScrollPane scrollPaneFilterClause;
    private JButton buttonFilter;
    
    /**
     * One listener is shared by the scope combo box and the filter button. It is built in
     * initialize before createGuiControls registers it.
     */
    private BpActivityReportOptionsPanel.EventHandler theEventHandler;
    /**
     * The report step last passed to assignFromGUI. It stays null until then, and the filter
     * button both hands it to the dialog and reads its where clause back.
     */
    private GUI_ReportStep_UWO theGuiReportStep;
    
    
    /**
     * Dispatches by comparing the event source by reference, so only the scope combo box and the
     * filter button are acted on; any other source is ignored.
     */
    private class EventHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            if (source == getFieldReportScope().getTheComboBox())
            {
                // The selected database is looked up on every event, so the check reflects the
                // database chosen at the moment the scope changes. A single-partition database
                // leaves the partition panel untouched in both branches.
                boolean multiPartitionDbSelected =
                    !getFieldDatabaseName().getSelectedMonitoredDatabase().hasSinglePartition();
                if (getFieldReportScope().getSelectedItem() == itemGlobalReport)
                {
                    if (multiPartitionDbSelected)
                    {
                        // For a global report, every partition handed to the constructor is
                        // selected and the panel is disabled so the selection cannot be narrowed.
                        // Because all partitions are now selected, any pending no-partition error
                        // is cleared from the message area.
                        getPartitionPanel().setSelectedPartitions(partitions);
                        getPartitionPanel().setEnabled(false);
                        
                        getTheMessageAreaHandler().errorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_PARTITION_SELECTED));
                    }
                }
                else
                {
                    // Leaving global scope re-enables the panel and revalidates it, so an empty
                    // selection can raise its error again.
                    if (multiPartitionDbSelected)
                    {
                        getPartitionPanel().setEnabled(true);
                        getPartitionPanel().validateControls();
                    }
                }
            }
            else if (source == buttonFilter)
            {
                // Show the filter dialog
                PWHUwoReportFilterDialog dlg = new PWHUwoReportFilterDialog(theDialog.getTheOwner());
                // The dialog gets the stored report step. Afterwards the text area is refreshed
                // from that step's where clause, so the dialog's result reaches the screen only
                // through theGuiReportStep.
                dlg.showDialog(true,true,theGuiReportStep);
                
                // reload the textArea
                fieldFilterClause.setText(theGuiReportStep.getReportFilterSqlWhereClause());
            }
        }
    }
    
    /**
     * The inherited partitions and databases are set before initialize, because createGuiControls
     * fills the database field from them and the scope handler later selects the partitions.
     */
    public BpActivityReportOptionsPanel(PWHDialog dialog, Partition[] partitions, MonitoredDatabase[] databases)
    {
        super(dialog);
        this.partitions = partitions;
        this.databases = databases;
        initialize();
    }
    
    private void initialize()
    {
        // The handler must exist before createGuiControls registers it with the combo box and the
        // button.
        theEventHandler = new EventHandler();
        
        createGuiControls();
        layoutGuiControls();
    }
    
    protected void createGuiControls()
    {
        // Database Name
        getFieldDatabaseName().addAllItems(databases);
        // Registers the partition panel for database changes, so choosing another database updates
        // it.
        getFieldDatabaseName().addMonitoredDatabaseChangeListener(getPartitionPanel());
        
        // Report Scope
        getFieldReportScope().getTheComboBox().addActionListener(theEventHandler);
        
        // Make the Partition panel a little bit smaller
        Dimension dim = getPartitionPanel().getPreferredSize();
        // Only the preferred height is halved and the width is kept; for example, 400 x 200
        // becomes 400 x 100, which leaves room for the filter row below.
        dim.setSize(dim.getWidth(), dim.getHeight() / 2.0);
        getPartitionPanel().setPreferredSize(dim);
        
        // Filter
        labelFilter = new JLabel(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_FILTER);
        fieldFilterClause = new JTextArea();
        // Read-only because the clause changes only through the filter dialog, after which the
        // event handler writes it here.
        fieldFilterClause.setEditable(false);
        fieldFilterClause.setRows(3);
        fieldFilterClause.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.UWO_REPORT_STEP_OPTION_LABEL_FILTER);
        fieldFilterClause.getAccessibleContext().setAccessibleDescription(CONF_NLS_CONST.ACC_DESC_UWO_REPORT_STEP_OPTION_FILTER);
        scrollPaneFilterClause = new JScrollPane(fieldFilterClause);
        
        // The leading slash resolves the icon from the root of the classpath rather than relative
        // to this package.
        buttonFilter = new JButton(new ImageIcon(this.getClass().getResource("/dots.gif")));
        buttonFilter.addActionListener(theEventHandler);
        buttonFilter.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_DESC_UWO_REPORT_STEP_OPTION_FILTER);
    }
    
    protected void layoutGuiControls()
    {
        // Each row helper receives the next grid row. Only the final call passes true, which gives
        // the filter row its bottom margin.
        int gridy = 0;
        layoutLineReportCategory(gridy, false);
        gridy++;
        layoutLineReportInterval(gridy, false);
        gridy++;
        layoutLineDatabaseName(gridy, false);
        gridy++;
        layoutLineReportType(gridy, false);
        gridy++;
        layoutLineReportScope(gridy, false);
        gridy++;
        layoutPartitionPanel(gridy, false);
        gridy++;
        layoutLineReportFilter(gridy, true);
    }
    
    private void layoutLineReportFilter(int gridy, boolean lastLine)
    {
        // Only the last row gets a 10-pixel bottom margin. layoutGuiControls passes true here, so
        // all three components of the filter row use a top and bottom inset of 10.
        int insetBottom = (lastLine) ? 10 : 0;
        
        GridBagConstraints constraint = null;
        
        // labelFilter
        constraint = new GridBagConstraints();
        {
            // Column 0, not stretched, with 6 extra pixels of internal height, and anchored
            // top-left so it lines up with the top of the text area.
            constraint.gridx      = 0;
            constraint.gridy      = gridy;
            constraint.ipady      = 6;
            constraint.ipadx      = 0;
            constraint.gridwidth  = 1;
            constraint.anchor     = GridBagConstraints.NORTHWEST;
            constraint.fill       = GridBagConstraints.NONE;
            constraint.weightx    = 0.0;
            constraint.weighty    = 0.0;
            constraint.insets     = new Insets(10,5,insetBottom,0);
        };
        contentPanel.add(labelFilter, constraint);
        
        // fieldFilterClause
        constraint = new GridBagConstraints();
        {
            constraint.gridx      = 1;
            constraint.gridy      = gridy;
            constraint.ipady      = 0;
            constraint.ipadx      = 0;
            // Spans columns 1 and 2 and takes all spare width and height of this row (weights 1.0,
            // fill BOTH), so resizing the dialog grows the filter area.
            constraint.gridwidth  = 2;
            constraint.anchor     = GridBagConstraints.NORTHWEST;
            constraint.fill       = GridBagConstraints.BOTH;
            constraint.weightx    = 1.0;
            constraint.weighty    = 1.0;
            constraint.insets     = new Insets(10,5,insetBottom,5);
        };
        // A fixed preferred size of 550 x 100 for the scroll pane, independent of the 3 rows set
        // on the text area.
        scrollPaneFilterClause.setPreferredSize(new Dimension(550, 100));
        contentPanel.add(scrollPaneFilterClause, constraint);
        
        // buttonFilter
        constraint = new GridBagConstraints();
        {
            // Column 3, just right of the two-column text area, and not stretched.
            constraint.gridx      = 3;
            constraint.gridy      = gridy;
            constraint.ipady      = 0;
            constraint.ipadx      = 0;
            constraint.gridwidth  = 1;
            constraint.anchor     = GridBagConstraints.NORTHWEST;
            constraint.fill       = GridBagConstraints.NONE;
            constraint.weightx    = 0.0;
            constraint.weighty    = 0.0;
            constraint.insets     = new Insets(10,5,insetBottom,5);
        };
        contentPanel.add(buttonFilter, constraint);
        
    }

    /**
     * Passes the flag to every child control, including the filter area and button. The partition
     * panel gets the flag as given, whatever scope is selected.
     */
    @Override
    public void setEnabled(boolean enableFlag)
    {
        super.setEnabled(enableFlag);
        getReportIntervalPanel().setEnabled(enableFlag);
        getFieldDatabaseName().setEnabled(enableFlag);
        getFieldReportType().setEnabled(enableFlag);
        getFieldReportScope().setEnabled(enableFlag);
        getPartitionPanel().setEnabled(enableFlag);
        fieldFilterClause.setEnabled(enableFlag);
        buttonFilter.setEnabled(enableFlag);
    }

    /**
     * A single-partition database forces the detail scope and shows it only as a label, so no
     * global choice is offered. Otherwise the combo box is shown with its current selection.
     */
    @Override
    public void setupFieldReportScope(MonitoredDatabase database)
    {
        if (database.hasSinglePartition())
        {
            getFieldReportScope().setSelectedItem(itemDetailReport);
            getFieldReportScope().showTheLabel();
        }
        else
        {
            getFieldReportScope().showTheComboBox();
        }
    }
    
    @Override
    public boolean verifyUserInput()
    {
        // Only the from/to interval is checked; the database, partitions and filter are not
        // validated here.
        return getReportIntervalPanel().verifyUserInput();
    }
    
    @Override
    public void assignFromGUI(GUI_ReportStep_UWO guiReportStep)
    {
        // Stored first so that a later click on the filter button edits the same step this panel
        // was filled from.
        theGuiReportStep = guiReportStep;
        super.assignFromGUI(guiReportStep);
        getReportIntervalPanel().assignFromGuiFromTimestampPanel(guiReportStep);
        getReportIntervalPanel().assignFromGuiToTimestampPanel(guiReportStep);
        assignFromGuiDatabaseName(guiReportStep);
        assignFromGuiPartition(guiReportStep);
        
        // Set the filter text
        fieldFilterClause.setText(guiReportStep.getReportFilterSqlWhereClause());
    }

    @Override
    public void assignToGUI(GUI_ReportStep_UWO guiReportStep)
    {
        // Mirrors assignFromGUI in the same order: base fields, from and to timestamps, database
        // name, partitions.
        super.assignToGUI(guiReportStep);
        getReportIntervalPanel().assignToGuiFromTimestampPanel(guiReportStep);
        getReportIntervalPanel().assignToGuiToTimestampPanel(guiReportStep);
        assignToGuiDatabaseName(guiReportStep);
        assignToGuiPartition(guiReportStep);
    }
    
    @Override
    public void validateControls()
    {
        // Checks the partition panel first, then the database name field.
        getPartitionPanel().validateControls();
        validateFieldDbName();
    }

    
    @Override
    public void storePartitionTableSettings(String key)
    {
        // The partition panel keeps its own table layout, stored under the caller's key and read
        // back by the restore method with the same key.
        getPartitionPanel().storeTableSettings(key);
    }
    
    @Override
    public void restorePartitionTableSettings(String key)
    {
        getPartitionPanel().restoreTableSettings(key);
    }

}
