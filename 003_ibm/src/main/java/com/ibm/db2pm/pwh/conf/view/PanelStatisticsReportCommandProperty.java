/*
 * Builds the property panel for a statistics report command and moves its values to and from a
 * GUIEntity. init, called from the constructor, lays out a two-column grid of sub-panels (time
 * filters, scope, layout, order, report type), two check boxes and a filter panel; every other
 * method dereferences these fields. assignFromGUI fills the widgets from the entity held by the
 * superclass, and assignToGUI writes them into a given entity, mapping the check boxes to the
 * BC_DSETSTAT and BC_EXCEPTION characters. verifyUserInput writes the entity, checks the time
 * filters and the filter panel in turn, and writes again on success.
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

/*
 * Implementation of a property panel for the command
 * "statistics report"
 */

public class PanelStatisticsReportCommandProperty extends PanelCommandProperty
{
	private static final String COPYRIGHT =
			 "Licensed Materials - Property of IBM\n"
			+"5724-F89\n"
			+"5724-F90\n"
			+"5655-J49\n"
			+"5655-J50\n"
			+"5697-H82\n"
			+"\n"
			+"(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * The sub-panels below stay null until init assigns them; each one reads and writes its own
	 * part of the entity through its assignFromGUI and assignToGUI.
	 */
	PanelPmOptionTimeFilter panelFrom=null;
	PanelPmOptionTimeFilter panelTo=null;
	PanelPmOptionScope panelScope=null;
	PanelPmOptionLayout panelLayout=null;
	PanelPmOptionStatisticsOrder panelOrder=null;
	PanelPmOptionReportType panelType=null;
	/**
	 * Each check box has no sub-panel of its own; this class maps its selected state to a YES or
	 * NO character in the entity.
	 */
	JCheckBox fieldDsetstat=null;
	JCheckBox fieldException=null;
	PanelPmFilter panelPmFilter=null;

	/**
	 * Constructor
	 */
	public PanelStatisticsReportCommandProperty(PMFrame owner, PWHDialog dialog, CONF_IdentifierSetRegistry identifierSetRegistry)
	{
		super(owner,dialog,identifierSetRegistry);
		// init reads the inherited theDialog, theOwner and theIdentifierSetRegistry, so it runs
		// after the superclass constructor.
		init();
	}

	/**
	 * Assigns the various fields of the panel from the corresponding
	 * GUIEntity instance
	 * @param guiEntity the input GUIEntity
	 * @param groupEntity the GUI_Group
	 * @param listEntity the GUI_List
	 */
	@Override
	public void assignFromGUI(GUIEntity guiEntity, GUI_Group groupEntity, GUI_List listEntity)
	{
		// The lines below read the inherited theGuiEntity, theGroupGuiEntity and theListGuiEntity
		// rather than the parameters, relying on this call having set them from the arguments.
		super.assignFromGUI(guiEntity,groupEntity,listEntity);
		panelFrom.assignFromGUI(theGuiEntity);
		panelTo.assignFromGUI(theGuiEntity);
		panelScope.assignFromGUI(theGuiEntity);
		panelLayout.assignFromGUI(theGuiEntity);
		panelOrder.assignFromGUI(theGuiEntity);
		panelType.assignFromGUI(theGuiEntity);
		// The filter panel is the only child that also receives the group and list entities.
		panelPmFilter.assignFromGUI(theGuiEntity,theGroupGuiEntity,theListGuiEntity);	
		// The entity must hold a BC_DSETSTAT value, because equals is called on the returned
		// Character.
		Character dsetstat  = theGuiEntity.getCharacter("BC_DSETSTAT");
		// Only the YES character selects the box; NO or any other character clears it.
		if ( dsetstat.equals(GUI_ReportStep.BC_DSETSTAT_YES))
		{
			this.fieldDsetstat.setSelected(true);
		}
		else
		{
			this.fieldDsetstat.setSelected(false);
		}
		// BC_EXCEPTION follows the same rule: it must be present, and only the YES character
		// selects the box.
		Character exception = theGuiEntity.getCharacter("BC_EXCEPTION");
		if ( exception.equals(GUI_ReportStep.BC_EXCEPTION_YES))
		{
			this.fieldException.setSelected(true);
		}
		else
		{
			this.fieldException.setSelected(false);
		}
		return;
	}

	/**
	 * Assigns the various fields of the panel to the corresponding
	 * GUIEntity instance
	 * @param guiEntity the input GUIEntity
	 */
	@Override
	public void assignToGUI(GUIEntity guiEntity)
	{
		// The superclass writes first, then each sub-panel; panelType is written after the filter
		// panel here, while assignFromGUI reads it before.
		super.assignToGUI(guiEntity);
		panelFrom.assignToGUI(guiEntity);
		panelTo.assignToGUI(guiEntity);
		panelScope.assignToGUI(guiEntity);
		panelLayout.assignToGUI(guiEntity);
		panelOrder.assignToGUI(guiEntity);
		panelPmFilter.assignToGUI(guiEntity);
		panelType.assignToGUI(guiEntity);
		// Both branches write a value, so the entity always ends with an explicit YES or NO for
		// each check box.
		if ( this.fieldDsetstat.isSelected() )
		{
			guiEntity.setCharacter("BC_DSETSTAT",GUI_ReportStep.BC_DSETSTAT_YES);
		}
		else
		{
			guiEntity.setCharacter("BC_DSETSTAT",GUI_ReportStep.BC_DSETSTAT_NO);
		}
		if ( this.fieldException.isSelected() )
		{
			guiEntity.setCharacter("BC_EXCEPTION",GUI_ReportStep.BC_EXCEPTION_YES);
		}
		else
		{
			guiEntity.setCharacter("BC_EXCEPTION",GUI_ReportStep.BC_EXCEPTION_NO);
		}
		return;
	}

	/**
	 * Assists in initializing the panel
	 */
	private void init()
	{
		
		// A fresh GridBagConstraints is made for every component, so a setting such as gridwidth
		// or insets never carries over from the previous one.
		GridBagConstraints constraint=null;
		
		/*
		 * Create main panel and layout
		 */
		this.setLayout(new GridBagLayout());
		
		/*
		 * Define title
		 */
		JPanel panelTitle=new JPanel();
		panelTitle.setLayout(new GridBagLayout());
		// labelTitle is an inherited field; the label is wrapped in its own panel before being
		// added to the grid.
		labelTitle = new JLabel(CONF_NLS_CONST.STATISTICS_REPORT_COMMAND_TITLE);
		constraint = new GridBagConstraints();
		constraint.gridx=0;
		constraint.gridy=0;
		constraint.gridwidth=1;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.insets=new Insets(0,0,0,0);
		constraint.fill=GridBagConstraints.HORIZONTAL;
		constraint.weightx=1.0;
		constraint.weighty=0.0;
		panelTitle.add(labelTitle,constraint);
		
		constraint = new GridBagConstraints();
		constraint.gridx=0;
		constraint.gridy=0;
		// gridwidth 2 lets the title span both grid columns used by the rows below, and weightx
		// 1.0 with horizontal fill gives it any spare width.
		constraint.gridwidth=2;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.insets=new Insets(0,0,0,0);
		constraint.fill=GridBagConstraints.HORIZONTAL;
		constraint.weightx=1.0;
		constraint.weighty=0.0;
		this.add(panelTitle,constraint);
		
		/*
		 * Define panel PmOptionTimeFilter for "From" filtering
		 */
		panelFrom = new PanelPmOptionTimeFilter(theDialog,(byte) 0);
		constraint = new GridBagConstraints();
		// From sits in column 0 and To in column 1 of row 1; the byte passed to each time filter
		// constructor is 0 for From and 1 for To.
		constraint.gridx=0;
		constraint.gridy=1;
		constraint.ipady=0;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.NONE;
		constraint.weightx=0.0;
		constraint.weighty=0.0;
		constraint.insets=new Insets(3,0,0,0);
		this.add(panelFrom,constraint);
		
		/*
		 * Define panel PmOptionTimeFilter for "To" filtering
		 */
		panelTo = new PanelPmOptionTimeFilter(theDialog,(byte) 1);
		constraint = new GridBagConstraints();
		constraint.gridx=1;
		constraint.gridy=1;
		constraint.ipady=0;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.NONE;
		constraint.weightx=0.0;
		constraint.weighty=0.0;
		// The left inset of 5 separates each right-column panel from its neighbour in column 0.
		constraint.insets=new Insets(3,5,0,0);
		this.add(panelTo,constraint);
		
		/*
		 * Define panel PmOptionScope
		 */
		panelScope = new PanelPmOptionScope(theDialog);
		constraint = new GridBagConstraints();
		constraint.gridx=0;
		constraint.gridy=2;
		constraint.ipady=0;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.NONE;
		constraint.weightx=0.0;
		constraint.weighty=0.0;
		constraint.insets=new Insets(3,0,0,0);
		this.add(panelScope,constraint);
 

		/*
		 * Define panel PmOptionLayout
		 */
		panelLayout = new PanelPmOptionLayout(theDialog);
		constraint = new GridBagConstraints();
		constraint.gridx=1;
		constraint.gridy=2;
		constraint.ipady=0;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.NONE;
		constraint.weightx=0.0;
		constraint.weighty=0.0;
		constraint.insets=new Insets(3,5,0,0);
		this.add(panelLayout,constraint);
  	  	
		/*
		 * Define panel PmOptionStatisticsOrder
		 */
		panelOrder = new PanelPmOptionStatisticsOrder(theDialog);
		constraint = new GridBagConstraints();
		constraint.gridx=0;
		constraint.gridy=3;
		constraint.ipady=0;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.NONE;
		constraint.weightx=0.0;
		constraint.weighty=0.0;
		constraint.insets=new Insets(3,0,0,0);
		this.add(panelOrder,constraint);
  	  	
		/*
		 * Define panel PmOptionReportType
		 */
		panelType = new PanelPmOptionReportType(theDialog);
		constraint = new GridBagConstraints();
		constraint.gridx=1;
		constraint.gridy=3;
		constraint.ipady=0;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.NONE;
		constraint.weightx=0.0;
		constraint.weighty=0.0;
		constraint.insets=new Insets(3,5,0,0);
		this.add(panelType,constraint);

		/*
		 * Define field for exception processing
		 */
		 this.fieldException = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_EXCEPTION_PROCESSING);
		 // The exception check box takes only column 0 of row 4, with the default gridwidth of 1.
		 constraint = new GridBagConstraints();
		 constraint.gridx = 0;
		 constraint.gridy = 4;
		 constraint.ipady = 0;
		 constraint.anchor = GridBagConstraints.NORTHWEST;
		 constraint.fill = GridBagConstraints.NONE;
		 constraint.weightx = 0.0;
		 constraint.weighty = 0.0;
		 constraint.insets = new Insets(3,4,0,0);
		 add(this.fieldException,constraint);

		 
		 /*
		  * Define field for the DSETSTAT option
		  */
		 this.fieldDsetstat = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_LABEL_DSETSTAT);
		 constraint = new GridBagConstraints();
		 constraint.gridx = 0;
		 constraint.gridy = 5;
		 // The DSETSTAT check box spans both columns of row 5.
		 constraint.gridwidth = 2;
		 constraint.ipady = 0;
		 constraint.anchor = GridBagConstraints.NORTHWEST;
		 constraint.fill = GridBagConstraints.NONE;
		 constraint.weightx = 0.0;
		 constraint.weighty = 0.0;
		 constraint.insets = new Insets(3,4,0,0);
		 add(this.fieldDsetstat,constraint);

		 
		/*
		 * Define panel PmFilter
		 */
		panelPmFilter = new PanelPmFilter(theDialog,theOwner,theIdentifierSetRegistry);
		// setContext tells the filter panel which command it serves, here STATISTICS REPORT with
		// PWH_CONST.COMMAND_NULL.
		panelPmFilter.setContext(PWH_CONST.COMMAND_NULL,"STATISTICS","REPORT");
		constraint = new GridBagConstraints();
		constraint.gridx=0;
		constraint.gridy=6;
		constraint.ipady=0;
		constraint.gridwidth=2;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.HORIZONTAL;
		constraint.weightx=1.0;
		// The filter panel is the only component with weighty 1.0, so it takes all extra height;
		// with weightx 1.0 and horizontal fill it also stretches across both columns.
		constraint.weighty=1.0;
		constraint.insets=new Insets(3,0,0,0);
		this.add(panelPmFilter,constraint);
	
	}

	/**
	 * Enables or disables the panel
	 * @param flag Flag which specifies whether the panel is to be enabled/disabled
	 */
	@Override
	public void setEnabled(boolean flag)
	{	
		// Swing does not pass setEnabled from a container to its children, so every sub-panel and
		// check box is set one by one.
		super.setEnabled(flag);
		this.panelFrom.setEnabled(flag);
		this.panelTo.setEnabled(flag);
		this.panelScope.setEnabled(flag);
		this.panelLayout.setEnabled(flag);
		this.panelOrder.setEnabled(flag);
		this.panelType.setEnabled(flag);
		this.fieldDsetstat.setEnabled(flag);
		this.fieldException.setEnabled(flag);
		this.panelPmFilter.setEnabled(flag);
		return;
	}

	/**
	 * Verifies the input made by the user on the panel by delegating to the
	 * time filter panels and the filter panel, and assigns the panel's values
	 * to the current GUIEntity.
	 * @return <b>true</b> if the user input on the panel could be accepted;
	 * <b>false</b> if some user input was not acceptable.
	 */	 	
	@Override
	public boolean verifyUserInput()
	{
		// Widget values are written into theGuiEntity before any check, so the entity reflects the
		// panel even when verification then fails.
		assignToGUI(theGuiEntity);
		// Checks run in the order From, To, filter, and the first failure returns false without
		// checking the rest; scope, layout, order, type and the check boxes are not checked here.
		if (!this.panelFrom.verifyUserInput())
		{
			return false;
		}
		if ( !panelTo.verifyUserInput())
		{
			return false;
		}
		if ( !panelPmFilter.verifyUserInput())
		{
			// Only a filter failure moves focus, to the filter panel; a time filter failure
			// returns with focus left as it is.
			panelPmFilter.requestFocus();
			return false;
		}	
		// After all three checks pass, the values are written again, so on success the entity
		// holds the panel's values as they stand after verification.
		assignToGUI(theGuiEntity);	
		return true;
	}
	
}
