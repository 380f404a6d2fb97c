/*
 * Hosts a given VariablesAssist in a grid-bag panel, where it fills all the space with a 5-pixel
 * left inset.
 */
package com.ibm.db2pm.pwh.roa.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class FilterVariablesPanel extends JPanel
{
	private final static String COPYRIGHT =
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n";

	/*
	 * panel with filter variables assistant
	 */

	protected VariablesAssist varAssist = null;
	protected ROTAnalysisDialog dialog = null;

	public FilterVariablesPanel(VariablesAssist varAssist)
	{
		super();

		init(varAssist);
	}

	public void init(VariablesAssist varAssist)
	{

		// Kept in a protected field so subclasses can reach the hosted assistant.
		this.varAssist = varAssist;

		setLayout(new GridBagLayout());

		GridBagConstraints constraint = null;

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		// Weights of 1 with fill BOTH make the assistant grow with the panel in both directions.
		constraint.weightx = 1;
		constraint.weighty = 1;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.insets = new Insets(0, 5, 0, 0);
		this.add(varAssist, constraint);

		// Lays the panel out again now that its child has been added.
		validate();
	}
}
