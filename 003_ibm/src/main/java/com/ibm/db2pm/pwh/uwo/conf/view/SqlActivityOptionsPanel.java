/*
 * Builds a message panel for SQL activity event monitor options that stacks three parts: a
 * GeneralEventMonitorOptionsPanel, a PwhPartitionSelectionPanel and a labelled event-condition
 * text area. The constructor stores its arguments, then creates, lays out and validates the
 * controls. Layout adds into contentPanel, which only createContentPanel assigns, so that method
 * must have run before initialize. Most getters and setters forward to the general or partition
 * panel, while the event condition is read and written directly on the text area. Error messages
 * from both sub-panels go to the inherited message area handler.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.framework.view.AbstractPwhMessagePanel;
import com.ibm.db2pm.pwh.framework.view.PwhPartitionSelectionPanel;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SqlActivityOptionsPanel extends AbstractPwhMessagePanel
{
    private static final long serialVersionUID = -4645963668052504862L;

    /**
     * A String containing Copyright Information.
     */
    private final static String COPYRIGHT = new String("Licensed Materials - Property of IBM\n" +
                                                 "5724-F89\n" +
                                                 "5724-F90\n" +
                                                 "5655-J49\n" +
                                                 "5655-J50\n" +
                                                 "5697-H82\n" +
                                                 "\n" +
                                                 "(C) Copyright IBM Corp. 1985, 2009.\n");
    
    private GeneralEventMonitorOptionsPanel generalEvmOptionsPanel;
    private PwhPartitionSelectionPanel partitionSelectionPanel;
    /**
     * Has no field initializer; in Java an explicit initializer would run after the superclass
     * constructor and reset any value assigned during superclass construction.
     */
    private JPanel contentPanel;
    
    /**
     * Stored before initialize so that createGuiControls can pass them to the sub-panels.
     */
    private MonitoredDatabase[] databases; 
    /**
     * These initializers run after the superclass constructor but before the constructor body, so
     * only the body's assignments count.
     */
    private Partition[] partitions = null;
    private boolean partitionSingleSelection = false;
    
    // The controls to set / get the event condition:
    private JLabel labelEventCondition;
    private JTextArea fieldEventCondition;
    private JScrollPane scrollPaneEventCondition;

    public SqlActivityOptionsPanel(Partition[] partitions, MonitoredDatabase[] databases, boolean partitionSingleSelection)
    {
        this.databases = databases;
        this.partitions = partitions;
        this.partitionSingleSelection = partitionSingleSelection;
        // initialize reads the three fields, so they are assigned first.
        this.initialize();
    }

    /**
     * Initializes this instance.
     */
    private void initialize()
    {
        this.createGuiControls();
        this.layoutGuiControls();
        // Runs the general panel's validation once, after its databases and elapsed-time limit
        // have been set.
        this.generalEvmOptionsPanel.validateControls();
    }

    /**
     * Creates the GUI controls of this instance.
     */
    private void createGuiControls()
    {
        this.generalEvmOptionsPanel = new GeneralEventMonitorOptionsPanel();
        this.generalEvmOptionsPanel.setAllDatabases(databases);
        // Routes this sub-panel's error messages to the message area this panel inherits.
        this.generalEvmOptionsPanel.addErrorMessageListener(this.getTheMessageAreaHandler());
        // Passes the maximum elapsed time to the general panel before any value is set on it.
        this.generalEvmOptionsPanel.setMaxElapsedTime(23, 59, 59);
        
        this.partitionSelectionPanel = new PwhPartitionSelectionPanel(this.partitions);
        this.partitionSelectionPanel.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.UWO_PARTITION_SELECTION_PANEL_TITLE));
        this.partitionSelectionPanel.setSingleSelection(this.partitionSingleSelection);
        this.partitionSelectionPanel.addErrorMessageListener(this.getTheMessageAreaHandler());
        
        // The partition panel is registered to hear database changes from the general panel, so it
        // must be created before this line.
        this.generalEvmOptionsPanel.addMonitoredDatabaseChangeListener(this.partitionSelectionPanel);

        this.labelEventCondition = new JLabel(CONF_NLS_CONST.UWO_CRD_STEP_PROPERTY_LABEL_EVENT_CONDITION);
        this.fieldEventCondition = new JTextArea();
        this.fieldEventCondition.setRows(5);
        // setLabelFor ties the label to the text area for accessibility and mnemonic focus.
        this.labelEventCondition.setLabelFor(this.fieldEventCondition);
        this.scrollPaneEventCondition = new JScrollPane(this.fieldEventCondition);
        // Replaces the text area's default Document with a SizeLimitedStringDocument built with
        // 32000; later setText calls go through this document.
        this.fieldEventCondition.setDocument(new SizeLimitedStringDocument(32000L));
    }

    /**
     * Assembles the panel's GUI controls.
     */
    private void layoutGuiControls()
    {
        GridBagConstraints constraints = null;

        // These asserts fire only when assertions are enabled; they require createGuiControls to
        // have run.
        assert this.labelEventCondition != null;
        assert this.scrollPaneEventCondition != null;
        
        // The label and scroll pane share their own GridBag panel, so the condition block is
        // placed as one unit below.
        JPanel panelEventCondition = new JPanel(new GridBagLayout());
        constraints = Utilities.createGridBagConstraints(0, 0, 0, 6, 4, 18, 0, 0.0, 0.0, new Insets(0, 0, 0, 0));
        panelEventCondition.add(this.labelEventCondition, constraints);

        constraints = Utilities.createGridBagConstraints(0, 1, 0, 0, 4, 18, 1, 1.0, 1.0, new Insets(0, 0, 0, 0));
        panelEventCondition.add(this.scrollPaneEventCondition, constraints);
        
        constraints = Utilities.createGridBagConstraints(0, 0, 0, 0, 1, 18, 1, 1.0, 0.0, new Insets(0, 0, 0, 0));
        this.contentPanel.add(this.generalEvmOptionsPanel, constraints);

        // The three blocks are added as general options, partitions, then event condition; the
        // last two get a 20-pixel top gap from Insets(20, 0, 0, 0).
        constraints = Utilities.createGridBagConstraints(0, 1, 0, 0, 1, 18, 1, 1.0, 1.0, new Insets(20, 0, 0, 0));
        this.contentPanel.add(this.partitionSelectionPanel, constraints);

        constraints = Utilities.createGridBagConstraints(0, 2, 0, 0, 1, 18, 1, 1.0, 1.0, new Insets(20, 0, 0, 0));
        this.contentPanel.add(panelEventCondition, constraints);
    }

    /**
     * Creates the panel with the center content of this dialog.
     * 
     * @return The content panel.
     */
    @Override
    protected JPanel createContentPanel()
    {
        // Clears any pending message and creates the GridBag panel that layoutGuiControls fills;
        // the same instance is kept in the field and returned.
        this.clearMessage();
        this.contentPanel = new JPanel(new GridBagLayout());
        return this.contentPanel;
    }

    public void validateControls()
    {
        assert this.generalEvmOptionsPanel != null;
        
        // Validation is delegated to the general options panel only.
        this.generalEvmOptionsPanel.validateControls();    
    }
    
    public void setDbName(String dbName)
    {
        this.generalEvmOptionsPanel.setDbName(dbName);
    }

    public String getDbName()
    {
        return this.generalEvmOptionsPanel.getDbName();
    }
    
    public String getPartitionList()
    {
        // The partition selection is read and written as a string through the partition panel.
        return this.partitionSelectionPanel.getPartitionsAsString();
    }

    public void setPartitionList(String partitionList)
    {
        this.partitionSelectionPanel.setPartitionSelection(partitionList);
    }

    public void setEvmName(String evmName)
    {
        this.generalEvmOptionsPanel.setEvmName(evmName);
    }

    public String getEvmName()
    {
        return this.generalEvmOptionsPanel.getEvmName();
    }

    public void setEvmFileSize(String size)
    {
        this.generalEvmOptionsPanel.setEvmFileSize(size);
    }

    public String getEvmFileSize()
    {
        return this.generalEvmOptionsPanel.getEvmFileSize();
    }
    
    public void setElapsedTime(String time)
    {
        this.generalEvmOptionsPanel.setElapsedTime(time);
    }
    
    public String getElapsedTime()
    {
        return this.generalEvmOptionsPanel.getElapsedTime();
    }
    
    public void setEventCondition(String condition)
    {
        this.fieldEventCondition.setText(condition);
    }

    public String getEventCondition()
    {
        return this.fieldEventCondition.getText();
    }
    
    @Override
    public void setEnabled(boolean flag)
    {
        // Enables or disables this panel, the general options panel and the event-condition text
        // area.
        super.setEnabled(flag);
        this.generalEvmOptionsPanel.setEnabled(flag);
        this.fieldEventCondition.setEnabled(flag);
    }

    public void storePartitionTableSettings(String key)
    {
        // The partition panel stores and restores its table settings under the caller's key.
        this.partitionSelectionPanel.storeTableSettings(key);
    }

    public void restorePartitionTableSettings(String key)
    {
        this.partitionSelectionPanel.restoreTableSettings(key);
    }
    
}
