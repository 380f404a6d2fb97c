/*
 * Builds the option panel for a report step from the shared rows of its base panel only: category,
 * interval, database name, report type, scope, and partitions as the last row. The constructor
 * stores the partitions and databases, then creates and lays out the controls. The single listener
 * follows the scope combo box. For a global report on a multi-partition database it selects all
 * partitions and locks the partition panel, and for any other scope it unlocks and revalidates the
 * panel. setEnabled keeps that lock in place when the panel is re-enabled.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.report;

import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelErrorCode;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.model.partitionsets.Partition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DbActivityReportOptionsPanel extends AbstractPwhReportOptionsPanel
{
    private static final long serialVersionUID = -195766209507697943L;

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
    
    private DbActivityReportOptionsPanel.EventHandler theEventHandler;
    
    
    /**
     * Reacts only to the scope combo box, matched by reference; other sources fall through with no
     * effect.
     */
    private class EventHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            if (source == getFieldReportScope().getTheComboBox())
            {
                // The selected database is read on each event. A single-partition database skips
                // both branches, leaving the partition panel as it is.
                boolean multiPartitionDbSelected =
                    !getFieldDatabaseName().getSelectedMonitoredDatabase().hasSinglePartition();
                if (getFieldReportScope().getSelectedItem() == itemGlobalReport)
                {
                    if (multiPartitionDbSelected)
                    {
                        // Selects every partition given to the constructor and disables the panel,
                        // then clears the no-partition error, since the selection can no longer be
                        // empty.
                        getPartitionPanel().setSelectedPartitions(partitions);
                        getPartitionPanel().setEnabled(false);
                        
                        getTheMessageAreaHandler().errorFixed(new PwhMessagePanelError(PwhMessagePanelErrorCode.NO_PARTITION_SELECTED));
                    }
                }
                else
                {
                    if (multiPartitionDbSelected)
                    {
                        // Re-enabling is followed by validation, so an empty selection is reported
                        // again once the user can change it.
                        getPartitionPanel().setEnabled(true);
                        getPartitionPanel().validateControls();
                    }
                }
            }
        }
    }
    
    public DbActivityReportOptionsPanel(PWHDialog dialog, Partition[] partitions, MonitoredDatabase[] databases)
    {
        super(dialog);
        // Must be set before initialize, because createGuiControls fills the database field and
        // the handler selects these partitions.
        this.partitions     = partitions;
        this.databases      = databases;
        initialize();
    }
    
    private void initialize()
    {
        // Created before createGuiControls, which adds it to the scope combo box.
        theEventHandler     = new EventHandler();
        
        createGuiControls();
        layoutGuiControls();
    }
    
    protected void createGuiControls()
    {
        getFieldDatabaseName().addAllItems(databases);
        // The partition panel listens for database changes so its contents follow the chosen
        // database.
        getFieldDatabaseName().addMonitoredDatabaseChangeListener(getPartitionPanel());
        
        getFieldReportScope().getTheComboBox().addActionListener(theEventHandler);
    }
    
    protected void layoutGuiControls()
    {
        // Each row helper gets the next grid row. The partition panel is the last row here, so it
        // alone gets the bottom margin.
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
        layoutPartitionPanel(gridy, true);
    }
    
    @Override
    public void setEnabled(boolean enableFlag)
    {
        super.setEnabled(enableFlag);
        getReportIntervalPanel().setEnabled(enableFlag);
        getFieldDatabaseName().setEnabled(enableFlag);
        getFieldReportType().setEnabled(enableFlag);
        getFieldReportScope().setEnabled(enableFlag);
        // A global report on a multi-partition database keeps the partition panel locked.
        boolean globalScopeLocked = getFieldReportScope().getSelectedItem() == itemGlobalReport
            && !getFieldDatabaseName().getSelectedMonitoredDatabase().hasSinglePartition();
        // For example, with enableFlag true, global scope and a database with several partitions,
        // globalScopeLocked is true and the panel stays disabled. With a single-partition database
        // the panel simply follows the flag.
        getPartitionPanel().setEnabled(enableFlag && !globalScopeLocked);
    }

    @Override
    public void setupFieldReportScope(MonitoredDatabase database)
    {
        // A single-partition database fixes the scope to detail and shows only a label; otherwise
        // the combo box is offered.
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
        // Only the interval is validated before the step is accepted.
        return getReportIntervalPanel().verifyUserInput();
    }
    
    @Override
    public void assignFromGUI(GUI_ReportStep_UWO guiReportStep)
    {
        // The order is base fields, from timestamp, to timestamp, database name, then partitions;
        // assignToGUI below writes back in the same order.
        super.assignFromGUI(guiReportStep);
        getReportIntervalPanel().assignFromGuiFromTimestampPanel(guiReportStep);
        getReportIntervalPanel().assignFromGuiToTimestampPanel(guiReportStep);
        assignFromGuiDatabaseName(guiReportStep);
        assignFromGuiPartition(guiReportStep);
    }

    @Override
    public void assignToGUI(GUI_ReportStep_UWO guiReportStep)
    {
        super.assignToGUI(guiReportStep);
        getReportIntervalPanel().assignToGuiFromTimestampPanel(guiReportStep);
        getReportIntervalPanel().assignToGuiToTimestampPanel(guiReportStep);
        assignToGuiDatabaseName(guiReportStep);
        assignToGuiPartition(guiReportStep);
    }

    @Override
    public void validateControls()
    {
        // Partitions are validated before the database name field.
        getPartitionPanel().validateControls();
        validateFieldDbName();
    }

    
    @Override
    public void storePartitionTableSettings(String key)
    {
        getPartitionPanel().storeTableSettings(key);
    }
    
    @Override
    public void restorePartitionTableSettings(String key)
    {
        getPartitionPanel().restoreTableSettings(key);
    }

}
