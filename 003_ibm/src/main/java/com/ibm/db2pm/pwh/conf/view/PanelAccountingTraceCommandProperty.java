/*
 * Builds the property panel for an accounting trace command by stacking five rows in a grid: a
 * title, two time filters side by side, a layout panel, an exception-processing check box and a
 * filter panel. assignFromGUI stores the entities through the superclass and then fills each child
 * from the stored main entity. assignToGUI writes the time filters, the layout panel and the check
 * box back into whatever entity it is given. verifyUserInput relies on assignFromGUI having run
 * first, because it writes into the stored entity before checking the children.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PanelAccountingTraceCommandProperty extends PanelCommandProperty {

    /**
     * Time filter created in init with the byte 0, placed in the left cell of row 1.
     */
    PanelPmOptionTimeFilter panelFrom = null;

    /**
     * Time filter created in init with the byte 1, placed in the right cell of row 1 with a
     * 5-pixel left inset.
     */
    PanelPmOptionTimeFilter panelTo = null;

    PanelPmOptionLayout panelLayout = null;

    /**
     * Mirrors the entity's BC_EXCEPTION character: checked means BC_EXCEPTION_YES and unchecked
     * means BC_EXCEPTION_NO.
     */
    JCheckBox fieldException = null;

    /**
     * Unlike the other children, this panel is given the group and list entities as well as the
     * main entity in assignFromGUI.
     */
    PanelPmFilter panelPmFilter = null;

    /**
     * The super call sets theDialog, theOwner and theIdentifierSetRegistry, which init hands to
     * the child panels, so init must run after it.
     */
    public PanelAccountingTraceCommandProperty(PMFrame owner, PWHDialog dialog, CONF_IdentifierSetRegistry identifierSetRegistry) {
        super(owner, dialog, identifierSetRegistry);
        init();
    }

    /**
     * The superclass call comes first because it sets theGuiEntity, theGroupGuiEntity and
     * theListGuiEntity, which every following line reads instead of the arguments.
     */
    @Override
    public void assignFromGUI(GUIEntity guiEntity, GUI_Group groupEntity, GUI_List listEntity) {
        super.assignFromGUI(guiEntity, groupEntity, listEntity);
        panelFrom.assignFromGUI(theGuiEntity);
        panelTo.assignFromGUI(theGuiEntity);
        panelLayout.assignFromGUI(theGuiEntity);
        panelPmFilter.assignFromGUI(theGuiEntity, theGroupGuiEntity, theListGuiEntity);
        // Only BC_EXCEPTION_YES checks the box; any other character, including BC_EXCEPTION_NO,
        // clears it.
        Character exception = theGuiEntity.getCharacter("BC_EXCEPTION");
        if (exception.equals(GUI_ReportStep.BC_EXCEPTION_YES)) {
            fieldException.setSelected(true);
        } else {
            fieldException.setSelected(false);
        }
    }

    /**
     * The superclass version is empty, so this method does all the work of copying the fields into
     * the given entity.
     */
    @Override
    public void assignToGUI(GUIEntity guiEntity) {
        super.assignToGUI(guiEntity);
        panelFrom.assignToGUI(guiEntity);
        panelTo.assignToGUI(guiEntity);
        panelLayout.assignToGUI(guiEntity);
        if (fieldException.isSelected()) {
            guiEntity.setCharacter("BC_EXCEPTION", GUI_ReportStep.BC_EXCEPTION_YES);
        } else {
            guiEntity.setCharacter("BC_EXCEPTION", GUI_ReportStep.BC_EXCEPTION_NO);
        }
    }

    /**
     * Row 0 holds the title across two columns, row 1 the from and to filters, row 2 the layout
     * panel, row 3 the check box, and row 4 the filter panel. Only row 4 has weighty 1.0, so it
     * takes all spare vertical space.
     */
    private void init() {
        GridBagConstraints constraint = null;

        // Panel Layout
        this.setLayout(new GridBagLayout());

        // Label Panel
        JPanel panelTitle = new JPanel();
        panelTitle.setLayout(new GridBagLayout());
        labelTitle = new JLabel(CONF_NLS_CONST.ACCOUNTING_TRACE_COMMAND_TITLE);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.gridwidth = 1;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(0, 0, 0, 0);
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        panelTitle.add(labelTitle, constraint);

        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 0;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.insets = new Insets(0, 0, 0, 0);
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 1.0;
        constraint.weighty = 0.0;
        this.add(panelTitle, constraint);

        // time from to
        panelFrom = new PanelPmOptionTimeFilter(theDialog, (byte) 0);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 1;
        constraint.ipady = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 0, 0, 0);
        add(panelFrom, constraint);

        panelTo = new PanelPmOptionTimeFilter(theDialog, (byte) 1);
        constraint = new GridBagConstraints();
        constraint.gridx = 1;
        constraint.gridy = 1;
        constraint.ipady = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 5, 0, 0);
        add(panelTo, constraint);

        // accounting trace layout
        panelLayout = new PanelPmOptionLayout(theDialog);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 2;
        constraint.ipady = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 0, 0, 0);
        this.add(panelLayout, constraint);

        // exception processing check box
        fieldException = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_EXCEPTION_PROCESSING);
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 3;
        constraint.ipady = 0;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.weightx = 0.0;
        constraint.weighty = 0.0;
        constraint.insets = new Insets(3, 4, 0, 0);
        add(fieldException, constraint);

        // filter panel
        panelPmFilter = new PanelPmFilter(theDialog, theOwner, theIdentifierSetRegistry);
        // The context is set before setupTopFilter runs, in this order.
        panelPmFilter.setContext(PWH_CONST.COMMAND_NULL, "ACCOUNTING", "TRACE");
        panelPmFilter.setupTopFilter();
        constraint = new GridBagConstraints();
        constraint.gridx = 0;
        constraint.gridy = 4;
        constraint.ipady = 0;
        constraint.gridwidth = 2;
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.HORIZONTAL;
        constraint.weightx = 1.0;
        constraint.weighty = 1.0;
        constraint.insets = new Insets(3, 0, 0, 0);
        this.add(panelPmFilter, constraint);

    }

    /**
     * Passes the flag to the two time filters, the layout panel, the filter panel and the check
     * box. The title label is not included.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        panelFrom.setEnabled(enabled);
        panelTo.setEnabled(enabled);
        panelLayout.setEnabled(enabled);
        panelPmFilter.setEnabled(enabled);
        fieldException.setEnabled(enabled);
    }

    /**
     * Copies the current input into theGuiEntity, then checks the from filter, the to filter and
     * the filter panel in that order. It returns false at the first failure. Only a filter panel
     * failure moves focus here. When all three checks pass, the input is copied into the entity
     * again.
     */
    @Override
    public boolean verifyUserInput() {
        assignToGUI(theGuiEntity);
        if (!panelFrom.verifyUserInput())
            return false;
        if (!panelTo.verifyUserInput())
            return false;
        if (!panelPmFilter.verifyUserInput()) {
            panelPmFilter.requestFocus();
            return false;
        }
        assignToGUI(theGuiEntity);
        return true;
    }
}
