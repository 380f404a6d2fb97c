/*
 * Fills in the abstract initialize hook of the load step dialog for statistics load steps: it
 * names and titles the dialog, builds the statistics panel as panelStepProperty and adds it to the
 * user-defined area. The base constructor calls initialize, so this setup happens during
 * super(owner).
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;

import java.awt.GridBagConstraints;

public class PWHLoadStatisticsStepPropertyDialog extends PWHLoadStepPropertyDialog
{
	private static final String	COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n" +
												"5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

   
   	/***********************************************************************************************
	 * Creates a new dialog.
	 * 
	 * @param owner the frame to be the owner of the dialog
     **********************************************************************************************/
   public PWHLoadStatisticsStepPropertyDialog(PMFrame owner)
   {
	   super(owner);
   }

   	protected void initialize()
   	{
	   	this.setName("LoadStatisticsStepPropertyDialog");
	   	this.setTitle(CONF_NLS_CONST.LOAD_STATISTICS_STEP_PROPERTY_DIALOG_TITLE);
		// panelStepProperty must be set here, because the base showDialog, alter and create all
		// work through it.
		panelStepProperty = new PanelLoadStatisticsStepProperty(this);
		GridBagConstraints constraint = new GridBagConstraints();
	
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		// Only weightx is set; weighty stays 0.0, so extra vertical space does not go to this
		// cell.
		constraint.weightx = 1.0;
		constraint.fill = GridBagConstraints.BOTH;
	
		this.panelUserDefined.add(panelStepProperty, constraint);
   	}
}
