package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * Implementation of a property panel for the command
 * "statistics save"
 */

public class PanelStatisticsSaveCommandProperty extends PanelCommandProperty
{

	JCheckBox fieldDsetstat=null;
	
	/**
	 * Constructor
	 */
	public PanelStatisticsSaveCommandProperty(PMFrame owner, PWHDialog dialog)
	{
		// No filter panel is built here, so no identifier set registry is passed.
		super(owner,dialog,null);
		// init must follow the superclass constructor. fieldDsetstat stays null until it runs, and
		// every override below dereferences it.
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
		// The entity must hold a value here, since a null BC_DSETSTAT throws NullPointerException.
		// Any value other than BC_DSETSTAT_YES clears the box.
		Character dsetstat  = theGuiEntity.getCharacter("BC_DSETSTAT");
		if ( dsetstat.equals(GUI_ReportStep.BC_DSETSTAT_YES))
		{
			this.fieldDsetstat.setSelected(true);
		}
		else
		{
			this.fieldDsetstat.setSelected(false);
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
		super.assignToGUI(guiEntity);
		// The checkbox is stored as the YES or NO constant, the same pair assignFromGUI compares
		// against.
		if ( this.fieldDsetstat.isSelected() )
		{
			guiEntity.setCharacter("BC_DSETSTAT",GUI_ReportStep.BC_DSETSTAT_YES);
		}
		else
		{
			guiEntity.setCharacter("BC_DSETSTAT",GUI_ReportStep.BC_DSETSTAT_NO);
		}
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
		labelTitle = new JLabel(CONF_NLS_CONST.STATISTICS_SAVE_COMMAND_TITLE);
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
		constraint.gridwidth=2;
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.insets=new Insets(0,0,0,0);
		constraint.fill=GridBagConstraints.HORIZONTAL;
		constraint.weightx=1.0;
		constraint.weighty=0.0;
		this.add(panelTitle,constraint);
		
		/*
		 * Define field for the DSETSTAT option
		 */
		 this.fieldDsetstat = new JCheckBox(CONF_NLS_CONST.BATCH_OPTION_LABEL_DSETSTAT);
		 constraint = new GridBagConstraints();
		 constraint.gridx = 0;
		 constraint.gridy = 1;
		 constraint.ipady = 0;
		 constraint.anchor = GridBagConstraints.NORTHWEST;
		 constraint.fill = GridBagConstraints.NONE;
		 constraint.weightx = 0.0;
		 constraint.weighty = 0.0;
		 // The top inset of 10 sets the single option further from the title than the 3 used by
		 // the other command panels.
		 constraint.insets = new Insets(10,0,0,0);
		 add(this.fieldDsetstat,constraint);

	}

	/**
	 * Enables or disables the panel
	 * @param flag Flag which specifies whether the panel is to be enabled/disabled
	 */
	@Override
	public void setEnabled(boolean flag)
	{	
		super.setEnabled(flag);
		// Swing does not pass a container's enabled state on to its children, so the checkbox is
		// switched explicitly.
		this.fieldDsetstat.setEnabled(flag);
		return;
	}

	/**
	 * Assigns the panel's values to the current GUIEntity. There is no
	 * input on this panel that could be rejected.
	 * @return always <b>true</b>
	 */	 	
	@Override
	public boolean verifyUserInput()
	{
		{	
			// Nothing on this panel can be rejected, so this only writes the checkbox state and
			// always returns true.
			assignToGUI(theGuiEntity);
			return true;
		}
	}
	
}
