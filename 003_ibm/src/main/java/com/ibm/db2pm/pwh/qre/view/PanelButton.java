/*
 * Builds a one-row strip of Apply, Reset and Execute buttons, placed left to right in
 * GridBagLayout columns 0, 1 and 2. Every constructor passes its arguments to JPanel and then
 * calls init, so all three public button fields are set once construction ends; no listeners are
 * attached here, so the owner wires actions to the exposed buttons.
 */
package com.ibm.db2pm.pwh.qre.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PanelButton extends JPanel
{
	// Button which resets the expression to default one
	public JButton buttonReset = null;

	// Button which executes the expression
	public JButton buttonExecute = null;

	// Button which applies the expression
	public JButton buttonApply = null;

	/**
	 * Constructor
	 * 
	 */
	public PanelButton ()
	{ 
		super ();
		init ();
	}

	/**
	 * Constructor
	 * 
	 * @param isDoubleBuffered
	 */
	public PanelButton (boolean isDoubleBuffered)
	{
		super (isDoubleBuffered);
		init ();
	}

	/**
	 * Constructor
	 * 
	 * @param layout
	 */
	public PanelButton (LayoutManager layout)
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
	public PanelButton (LayoutManager layout, boolean isDoubleBuffered)
	{
		super (layout, isDoubleBuffered);
		init ();
	}

	private void init ()
	{
		// Replaces any layout a constructor handed to JPanel, so the LayoutManager argument does
		// not survive init.
		this.setLayout(new GridBagLayout());

    	GridBagConstraints constraint = null;
		
		// create button Apply
		buttonApply = new JButton(QRE_NLS_CONST.BUTTON_LABEL_APPLY);
		constraint = new GridBagConstraints ();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		// NONE with NORTHEAST keeps each button at its preferred size, held at the top right of
		// its cell when the panel is larger.
		constraint.fill = GridBagConstraints.NONE;
		this.add(buttonApply, constraint);
   		
		// create button Reset
		buttonReset = new JButton(QRE_NLS_CONST.BUTTON_LABEL_RESET);
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		// A 5-pixel left inset separates Reset from Apply; Apply sits in column 0 with no inset,
		// so gaps appear only between buttons.
		constraint.insets = new Insets(0,5,0,0);
		this.add(buttonReset, constraint);
    		
		// create button Execute
		buttonExecute = new JButton(QRE_NLS_CONST.BUTTON_LABEL_EXECUTE);
		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(0,5,0,0);
		this.add(buttonExecute, constraint);

	}	
}
