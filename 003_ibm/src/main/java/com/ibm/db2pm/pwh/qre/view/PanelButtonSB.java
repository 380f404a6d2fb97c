/*
 * Builds a one-row strip with a Save button in GridBagLayout column 0 and a Browse button in
 * column 1. All four constructors call init after the JPanel constructor, so both public buttons
 * exist once construction ends; actions are attached by the code that uses the panel.
 */
package com.ibm.db2pm.pwh.qre.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PanelButtonSB extends JPanel
{
	// Button which applies Save
	public JButton buttonSave = null;

	// Button which applies Browse
	public JButton buttonBrowse = null;

	/**
	 * Constructor
	 * 
	 */
	public PanelButtonSB ()
	{ 
		super ();
		init ();
	}

	/**
	 * Constructor
	 * 
	 * @param isDoubleBuffered
	 */
	public PanelButtonSB (boolean isDoubleBuffered)
	{
		super (isDoubleBuffered);
		init ();
	}

	/**
	 * Constructor
	 * 
	 * @param layout
	 */
	public PanelButtonSB (LayoutManager layout)
	{
		super (layout);
		init ();
	}

	/**
	 * Constructor
	 * 
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public PanelButtonSB (LayoutManager layout, boolean isDoubleBuffered)
	{
		super (layout, isDoubleBuffered);
		init ();
	}

	private void init ()
	{
		// Whatever layout reached JPanel through a constructor is replaced here by GridBagLayout.
		this.setLayout(new GridBagLayout());

    	GridBagConstraints constraint = null;
		
		// create button Save
		buttonSave = new JButton(QRE_NLS_CONST.BUTTON_LABEL_SAVE);
		constraint = new GridBagConstraints ();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		this.add(buttonSave, constraint);
   		
		// create button Browse
		buttonBrowse = new JButton(QRE_NLS_CONST.BUTTON_LABEL_BROWSE);
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		// Browse alone gets a 5-pixel left inset, giving the gap after Save.
		constraint.insets = new Insets(0,5,0,0);
		this.add(buttonBrowse, constraint);
}	
}
