package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * Implementation of a property panel for the command
 * "statistics reduce"
 */

public class PanelStatisticsReduceCommandProperty extends PanelCommandProperty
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
	 * These four sub-panels are created in init. Every override below dereferences them without a
	 * null check.
	 */
	PanelPmOptionTimeFilter panelFrom=null;
	PanelPmOptionTimeFilter panelTo=null;
	PanelPmOptionIntervalBoundary panelIntervalBoundary=null;
	PanelPmFilter panelPmFilter=null;
	
	/**
	 * Constructor
	 */
	public PanelStatisticsReduceCommandProperty(PMFrame owner, PWHDialog dialog, CONF_IdentifierSetRegistry identifierSetRegistry)
	{
		super(owner,dialog,identifierSetRegistry);
		// init reads theDialog, theOwner and theIdentifierSetRegistry, so it has to run after the
		// superclass constructor. Until init returns, the sub-panel fields below are null.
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
		super.assignFromGUI(guiEntity,groupEntity,listEntity);
		// The sub-panels get the inherited theGuiEntity, theGroupGuiEntity and theListGuiEntity,
		// not the parameters, so the superclass call above must run first.
		panelFrom.assignFromGUI(theGuiEntity);
		panelTo.assignFromGUI(theGuiEntity);
		panelIntervalBoundary.assignFromGUI(theGuiEntity);
		panelPmFilter.assignFromGUI(theGuiEntity,theGroupGuiEntity,theListGuiEntity);	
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
		super.assignToGUI(guiEntity);
		panelFrom.assignToGUI(guiEntity);
		panelTo.assignToGUI(guiEntity);
		panelIntervalBoundary.assignToGUI(guiEntity);
		panelPmFilter.assignToGUI(guiEntity);
		return;
	}

	/**
	 * Assists in initializing the panel
	 */
	private void init()
	{
		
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
		labelTitle = new JLabel(CONF_NLS_CONST.STATISTICS_REDUCE_COMMAND_TITLE);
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
		// Spans both grid columns, because row 1 holds the From and To panels side by side.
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
		constraint.gridx=0;
		constraint.gridy=1;
		constraint.ipady=0;
		constraint.gridwidth=1;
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
		constraint.gridwidth=1;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.NONE;
		constraint.weightx=0.0;
		constraint.weighty=0.0;
		// The left inset of 5 keeps the To panel apart from the From panel in column 0.
		constraint.insets=new Insets(3,5,0,0);
		this.add(panelTo,constraint);
  	
		/*
		 * Define panel for interval boundary
		 */
		panelIntervalBoundary = new PanelPmOptionIntervalBoundary(theDialog);
		constraint = new GridBagConstraints();
		constraint.gridx=0;
		constraint.gridy=2;
		constraint.ipady=0;
		constraint.gridwidth=1;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.HORIZONTAL;
		constraint.weightx=0.0;
		constraint.weighty=0.0;
		constraint.insets=new Insets(3,0,0,0);
		this.add(panelIntervalBoundary,constraint);
  	  	
		/*
		 * Define panel PmFilter
		 */
		panelPmFilter = new PanelPmFilter(theDialog,theOwner,theIdentifierSetRegistry);
		// Tells the filter panel which command it edits. The report panel passes "REPORT" here
		// instead.
		panelPmFilter.setContext(PWH_CONST.COMMAND_NULL,"STATISTICS","REDUCE");
		constraint = new GridBagConstraints();
		constraint.gridx=0;
		constraint.gridy=3;
		constraint.ipady=0;
		constraint.gridwidth=2;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.fill=GridBagConstraints.HORIZONTAL;
		constraint.weightx=1.0;
		// Only the filter panel has weighty 1.0, so it takes all extra height and the rows above
		// stay packed at the top.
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
		// Swing does not pass a container's enabled state on to its children, so each sub-panel is
		// switched explicitly.
		super.setEnabled(flag);
		panelFrom.setEnabled(flag);
		panelTo.setEnabled(flag);
		panelIntervalBoundary.setEnabled(flag);
		panelPmFilter.setEnabled(flag);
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
		// The entity is written before any check, so even rejected input leaves the panel's values
		// in theGuiEntity.
		assignToGUI(theGuiEntity);
		// Checks run From, then To, then the filter, and stop at the first failure. The interval
		// boundary panel is not verified here, and only a filter failure moves the focus.
		if (panelFrom.verifyUserInput())
		{
			if (panelTo.verifyUserInput())
			{
				if (!panelPmFilter.verifyUserInput())
				{
					panelPmFilter.requestFocus();
					return false;
				}
				else
				{
					// Written again once all checks have passed.
					assignToGUI(theGuiEntity);	
					return true;
				}
			}	
			else
			{
				return false;
			}
		}	
		else
		{
			return false;
		}
	}
	
}
