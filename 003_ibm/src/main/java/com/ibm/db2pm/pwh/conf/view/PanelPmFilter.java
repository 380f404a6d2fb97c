/*
 * Lays out a filter option panel made of include and exclude filter components in rows 0 and 1,
 * plus optional order and top components added on demand in rows 2 and 3. Each component puts its
 * label, scroll pane and define button into a three-column grid. The panel passes assignFromGUI,
 * assignToGUI, setContext, setEnabled and verifyUserInput on to every component it holds, skipping
 * order and top while they are null. setContext stores the command, report set and subcommand and
 * picks error codes from them; setupOrderFilter and setupTopFilter copy that stored context into
 * the component they create.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PanelPmFilter extends JPanel {

	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
	"5724-F89\n" + //$NON-NLS-1$
	"5724-F90\n" + //$NON-NLS-1$
	"5655-J49\n" + //$NON-NLS-1$
	"5655-J50\n" + //$NON-NLS-1$
	"5697-H82\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * Passed to every filter component's constructor; the identifier set registry goes only to
	 * include and exclude.
	 */
	protected PWHDialog theDialog = null;
	protected PMFrame theOwner = null;
	protected CONF_IdentifierSetRegistry theIdentifierSetRegistry = null;
	
	/**
	 * Stored context, read when choosing error codes and copied into order and top components
	 * created later.
	 */
	protected String command = null;
	protected String reportSet = null;
	protected String subCommand = null;

	/**
	 * Include and exclude exist from construction; order and top stay null until setupOrderFilter
	 * or setupTopFilter is called.
	 */
	PmOptionFilterInclude filterInclude = null;
	PmOptionFilterExclude filterExclude = null;
	PmOptionFilterOrder   filterOrder = null;
	PmOptionFilterTop     filterTop = null;
	
	/**
	 * Constructor for PanelPmFilter
	 * 
	 * Filter option panel
	 * 
	 * @param dialog theDialog
	 * @param myOwner theOwner
	 * @param identifierSetRegistry theIdentifierSetRegistry
	 * 
	 */
	public PanelPmFilter(PWHDialog dialog, PMFrame myOwner, CONF_IdentifierSetRegistry identifierSetRegistry) {
		super();
		
		this.theDialog = dialog;
		this.theOwner = myOwner;
		this.theIdentifierSetRegistry = identifierSetRegistry;
		this.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.BATCH_OPTION_PANEL_FILTER_TITLE));
		this.setLayout(new GridBagLayout());

		GridBagConstraints constraint = null;

        // Both components are built before they are linked, because each needs a reference to the
        // other.
        this.filterInclude = new PmOptionFilterInclude(this.theDialog, this.theOwner, this.theIdentifierSetRegistry);
        this.filterExclude = new PmOptionFilterExclude(this.theDialog, this.theOwner, this.theIdentifierSetRegistry);
        this.filterExclude.setIncludeFilter(this.filterInclude);
        this.filterInclude.setExcludeFilter(this.filterExclude);

		// Row 0 holds the include filter: label in column 0, scroll pane in column 1 stretched by
		// weightx 1.0, and define button in column 2 with a 5-pixel right inset.
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(3, 5, 3, 0);
		this.add(this.filterInclude.labelFilter, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(3, 5, 3, 0);
		this.add(this.filterInclude.scrollPaneFilter, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(3, 5, 3, 5);
		this.add(this.filterInclude.buttonDefineFilter, constraint);

		// Row 1 holds the exclude filter; its top inset is 0 because row 0 already leaves 3 pixels
		// below.
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 0);
		this.add(this.filterExclude.labelFilter, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 0);
		this.add(this.filterExclude.scrollPaneFilter, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 5);
		this.add(this.filterExclude.buttonDefineFilter, constraint);
	}
	
	/**
	 * The same three arguments go to every component, always in the order include, exclude, order,
	 * top.
	 */
	public void assignFromGUI(GUIEntity guiEntity, GUI_Group filterEntityInclude, GUI_List filterEntityExclude) {
		this.filterInclude.assignFromGUI(guiEntity, filterEntityInclude, filterEntityExclude);
		this.filterExclude.assignFromGUI(guiEntity, filterEntityInclude, filterEntityExclude);
		if (this.filterOrder != null) {
			this.filterOrder.assignFromGUI(guiEntity, filterEntityInclude, filterEntityExclude);
		}
		if (this.filterTop != null) {
			this.filterTop.assignFromGUI(guiEntity, filterEntityInclude, filterEntityExclude);
		}
	}
	
	public void assignToGUI(GUIEntity guiEntity) {
		this.filterInclude.assignToGUI(guiEntity);
		this.filterExclude.assignToGUI(guiEntity);
		if (this.filterOrder != null) {
			this.filterOrder.assignToGUI(guiEntity);
		}
		if (this.filterTop != null) {
			this.filterTop.assignToGUI(guiEntity);
		}
	}
	
	/**
	 * The error codes are chosen from the stored fields, so the fields must be assigned before
	 * setupIncludeExcludeErrorCodes runs; order and top codes are set only when those components
	 * are created.
	 */
	public void setContext(String commandID, String reportSetID, String subCommandID) {
		this.command = commandID;
		this.reportSet = reportSetID;
		this.subCommand = subCommandID;
		
		this.filterInclude.setCommand(commandID);
		this.filterInclude.setReportSet(reportSetID);
		this.filterInclude.setSubcommand(subCommandID);
		
		this.filterExclude.setCommand(commandID);
		this.filterExclude.setReportSet(reportSetID);
		this.filterExclude.setSubcommand(subCommandID);
        setupIncludeExcludeErrorCodes();
		if (this.filterOrder != null) {
			this.filterOrder.setCommand(commandID);
			this.filterOrder.setReportSet(reportSetID);
			this.filterOrder.setSubcommand(subCommandID);
		}
		if (this.filterTop != null) {
			this.filterTop.setCommand(commandID);
			this.filterTop.setReportSet(reportSetID);
			this.filterTop.setSubcommand(subCommandID);
		}
	}

	/**
	 * super.setEnabled is not called, so only the filter components change state, not this panel's
	 * own enabled flag.
	 */
	public void setEnabled(boolean flag) {
		this.filterInclude.setEnabled(flag);
		this.filterExclude.setEnabled(flag);
		if (this.filterOrder != null) {
			this.filterOrder.setEnabled(flag);
		}
		if (this.filterTop != null) {
			this.filterTop.setEnabled(flag);
		}
	}
	
	/**
	 * The command is checked first: command "GLOBAL" with report set "ACCOUNTING" still gets 1706
	 * and 1707. Any other combination leaves slot 0 of both components unchanged.
	 */
	protected void setupIncludeExcludeErrorCodes() {
		if (command != null && command.equals("GLOBAL")) { //$NON-NLS-1$ 
			// global report
			this.filterInclude.setErrorCode(0, 1706);
			this.filterExclude.setErrorCode(0, 1707);
		} else if (reportSet != null && reportSet.equals("ACCOUNTING")) { //$NON-NLS-1$ 
			// accounting report
			this.filterInclude.setErrorCode(0, 1806);
			this.filterExclude.setErrorCode(0, 1807);
		} else if (reportSet != null && reportSet.equals("STATISTICS")) { //$NON-NLS-1$ 
			// statistics report
			this.filterInclude.setErrorCode(0, 1855);
			this.filterExclude.setErrorCode(0, 1856);
		}
	}

    /**
     * Only the accounting report set writes slot 0 of the order component.
     */
    protected void setupOrderErrorCodes() {
		if (reportSet != null && reportSet.equals("ACCOUNTING")) { //$NON-NLS-1$ 
			// accounting report
            this.filterOrder.setErrorCode(0, 1857);
		} // no special codes for the other reports
    }
    
    /**
     * Builds the order component from the stored context, so a context set before this call
     * reaches it, and places its widgets in row 2 of the grid.
     */
    public void setupOrderFilter() {
    	this.filterOrder = new PmOptionFilterOrder(this.theDialog, this.theOwner);
		this.filterOrder.setCommand(this.command);
		this.filterOrder.setReportSet(this.reportSet);
		this.filterOrder.setSubcommand(this.subCommand);
        setupOrderErrorCodes();
    	
		GridBagConstraints constraint = null;

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 0);
		this.add(this.filterOrder.labelFilter, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 0);
		this.add(this.filterOrder.scrollPaneFilter, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 5);
		this.add(this.filterOrder.buttonDefineFilter, constraint);
    }

    protected void setupTopErrorCodes() {
		if (reportSet != null && reportSet.equals("ACCOUNTING")) { //$NON-NLS-1$ 
			// accounting report
            this.filterTop.setErrorCode(0, 1858);
		} // no special codes for the other reports
    }

    /**
     * Builds the top component from the stored context and places its widgets in row 3 of the
     * grid.
     */
    public void setupTopFilter() {
    	this.filterTop = new PmOptionFilterTop(this.theDialog, this.theOwner);
		this.filterTop.setCommand(this.command);
		this.filterTop.setReportSet(this.reportSet);
		this.filterTop.setSubcommand(this.subCommand);
        setupTopErrorCodes();
    	
		GridBagConstraints constraint = null;

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 3;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 0);
		this.add(this.filterTop.labelFilter, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 3;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 0);
		this.add(this.filterTop.scrollPaneFilter, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 3;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 5, 3, 5);
		this.add(this.filterTop.buttonDefineFilter, constraint);
    }

    /**
     * Returns false at the first component that fails, in the order include, exclude, order, top;
     * later components are not checked.
     */
    public boolean verifyUserInput() {
		if (! this.filterInclude.verifyUserInput()) {
			return false;
		}
		if (! this.filterExclude.verifyUserInput()) {
			return false;
		}
		if (this.filterOrder != null && ! this.filterOrder.verifyUserInput()) {
			return false;
		}
		if (this.filterTop != null && ! this.filterTop.verifyUserInput()) {
			return false;
		}
		return true;
	}
    
}
